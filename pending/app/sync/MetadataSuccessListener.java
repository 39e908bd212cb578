package app.sync;

public final class MetadataSuccessListener<TResult> implements h.c.b.b.j.g {
    public final SyncFailureHolder owner;

    public MetadataSuccessListener(SyncFailureHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.g
    public void b(Object value) {
        h.c.e.s.j metadata = (h.c.e.s.j) value;
        x.r.c.j.f(metadata, "metadata");
        // Cleanup runs first, as on failure and cancellation; then onSuccess receives 0 and the
        // metadata.
        this.owner.cleanup.m();
        String tag = "FirebaseHelper";
        x.r.c.j.f(tag, "tag");
        this.owner.onSuccess.j(0, metadata);
    }
}
