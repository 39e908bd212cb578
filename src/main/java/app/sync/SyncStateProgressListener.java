package app.sync;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.UploadTask;
import kotlin.jvm.internal.Intrinsics;

/**
 * Attached by SyncStateUploader as its progress listener; each progress event deletes the
 * uploader's temp file.
 */
public final class SyncStateProgressListener implements OnPausedListener {
    public final SyncStateUploader owner;

    public SyncStateProgressListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.e.s.g
    public void onPaused(Object progress) {
        Intrinsics.checkNotNullParameter((UploadTask.TaskSnapshot) progress, "progress");
        String tag = "SyncStateFirebaseOperations";
        this.owner.file.delete();
    }
}
