package app.sync;

import android.util.Log;

public final class SyncStateFailureListener implements h.c.b.b.j.f {
    public final SyncStateUploader owner;

    public SyncStateFailureListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.b.b.j.f
    public final void c(Exception exception) {
        String tag = "SyncStateFirebaseOperations";
        x.r.c.j.f(exception, "exception");
        x.r.c.j.f(tag, "tag");
        Log.e(tag, "Upload syncstate failed");
        exception.getMessage();
        x.r.c.j.f(tag, "tag");
        // Failure deletes the temp file and still calls onUploadDone, so the sync continues the
        // same way as after a successful state upload.
        this.owner.file.delete();
        this.owner.helper.onUploadDone.invoke();
    }
}
