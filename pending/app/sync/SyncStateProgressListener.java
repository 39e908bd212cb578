package app.sync;

/**
 * Attached by SyncStateUploader as its progress listener; each progress event deletes the
 * uploader's temp file.
 */
public final class SyncStateProgressListener<ProgressT> implements h.c.e.s.g {
    public final SyncStateUploader owner;

    public SyncStateProgressListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.e.s.g
    public void a(Object progress) {
        x.r.c.j.f((h.c.e.s.f0.b) progress, "progress");
        String tag = "SyncStateFirebaseOperations";
        x.r.c.j.f(tag, "tag");
        this.owner.file.delete();
    }
}
