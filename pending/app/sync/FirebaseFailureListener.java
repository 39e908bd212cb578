package app.sync;

public final class FirebaseFailureListener implements h.c.b.b.j.f {
    public final SyncStampHolder owner;

    public FirebaseFailureListener(SyncStampHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.f
    public final void c(Exception exception) {
        String tag = "FirebaseHelper";
        x.r.c.j.f(exception, "exception");
        String stamp = this.owner.stamp;
        x.r.c.j.f(tag, "tag");
        exception.getMessage();
        x.r.c.j.f(tag, "tag");
        // Failure ends in the same holder callback as success and cancellation; the exception is
        // not passed on.
        this.owner.callback.invoke();
    }
}
