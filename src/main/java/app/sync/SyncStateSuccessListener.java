package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import kotlin.jvm.internal.Intrinsics;

public final class SyncStateSuccessListener implements OnSuccessListener {
    public final SyncStateUploader owner;

    public SyncStateSuccessListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.b.b.j.g
    public void onSuccess(Object result) {
        Intrinsics.checkNotNullParameter((UploadTask.TaskSnapshot) result, "result");
        String tag = "SyncStateFirebaseOperations";
        // The temp file is removed first; onUploadDone then runs exactly as on the failure path.
        this.owner.file.delete();
        this.owner.helper.onUploadDone.invoke();
    }
}
