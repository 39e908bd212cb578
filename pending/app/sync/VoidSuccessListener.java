package app.sync;

public final class VoidSuccessListener<TResult> implements h.c.b.b.j.g {
    public final SyncStampHolder owner;

    public VoidSuccessListener(SyncStampHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.g
    public void b(Object value) {
        Void result = (Void) value;
        String stamp = this.owner.stamp;
        String tag = "FirebaseHelper";
        x.r.c.j.f(tag, "tag");
        // The Void result carries nothing; success only triggers the holder callback, like
        // cancellation and failure.
        this.owner.callback.invoke();
    }
}
