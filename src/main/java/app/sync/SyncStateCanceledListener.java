package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

public final class SyncStateCanceledListener implements OnCanceledListener {
    public final SyncStateUploader owner;

    public SyncStateCanceledListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.b.b.j.d
    public final void onCanceled() {
        String tag = "SyncStateFirebaseOperations";
        // Cancellation only removes the temp file; onUploadDone is not invoked here.
        this.owner.file.delete();
    }
}
