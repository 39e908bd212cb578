package app.sync;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class SyncStateFailureListener implements OnFailureListener {
    public final SyncStateUploader owner;

    public SyncStateFailureListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.b.b.j.f
    public final void onFailure(Exception exception) {
        String tag = "SyncStateFirebaseOperations";
        Intrinsics.checkNotNullParameter(exception, "exception");
        Log.e(tag, "Upload syncstate failed");
        exception.getMessage();
        // Failure deletes the temp file and still calls onUploadDone, so the sync continues the
        // same way as after a successful state upload.
        this.owner.file.delete();
        this.owner.helper.onUploadDone.invoke();
    }
}
