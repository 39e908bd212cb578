package app.sync;

public final class FirebaseCanceledListener implements h.c.b.b.j.d {
    public final SyncStampHolder owner;

    public FirebaseCanceledListener(SyncStampHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.d
    public final void d() {
        String tag = "FirebaseHelper";
        String stamp = this.owner.stamp;
        x.r.c.j.f(tag, "tag");
        // Cancellation still runs the holder callback, as success and failure do, so the caller
        // always continues.
        this.owner.callback.invoke();
    }
}
