package app.sync;

public final class LockCancelListener implements h.c.b.b.j.d {
    public final SyncFailureHolder owner;

    public LockCancelListener(SyncFailureHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.d
    public final void d() {
        // Cancellation runs cleanup only; neither the success nor the failure callback follows.
        this.owner.cleanup.m();
        String tag = "FirebaseHelper";
        x.r.c.j.f(tag, "tag");
    }
}
