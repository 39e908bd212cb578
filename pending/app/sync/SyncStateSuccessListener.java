package app.sync;

public final class SyncStateSuccessListener<TResult> implements h.c.b.b.j.g {
    public final SyncStateUploader owner;

    public SyncStateSuccessListener(SyncStateUploader uploader) {
        this.owner = uploader;
    }

    @Override // h.c.b.b.j.g
    public void b(Object result) {
        x.r.c.j.f((h.c.e.s.f0.b) result, "result");
        String tag = "SyncStateFirebaseOperations";
        x.r.c.j.f(tag, "tag");
        // The temp file is removed first; onUploadDone then runs exactly as on the failure path.
        this.owner.file.delete();
        this.owner.helper.onUploadDone.invoke();
    }
}
