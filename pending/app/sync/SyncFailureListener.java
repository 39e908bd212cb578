package app.sync;

public final class SyncFailureListener implements h.c.b.b.j.f {
    public final SyncFailureHolder owner;

    public SyncFailureListener(SyncFailureHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.f
    public final void c(Exception exception) {
        x.r.c.j.f(exception, "exception");
        // Cleanup always runs first, then the exception itself goes to onFailure.
        this.owner.cleanup.m();
        String tag = "FirebaseHelper";
        x.r.c.j.f(tag, "tag");
        String message = "- " + exception + ": " + exception.getMessage() + ")";
        x.r.c.j.f(tag, "tag");
        this.owner.onFailure.m(exception);
    }
}
