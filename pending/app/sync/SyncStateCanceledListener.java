package app.sync;

public final class SyncStateCanceledListener implements h.c.b.b.j.d {
    public final SyncStateUploader owner;

    public SyncStateCanceledListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.b.b.j.d
    public final void d() {
        String tag = "SyncStateFirebaseOperations";
        x.r.c.j.f(tag, "tag");
        // Cancellation only removes the temp file; onUploadDone is not invoked here.
        this.owner.file.delete();
    }
}
