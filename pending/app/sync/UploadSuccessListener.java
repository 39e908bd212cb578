package app.sync;

public final class UploadSuccessListener<TResult> implements h.c.b.b.j.g {
    public final UploadTaskHandler owner;

    public UploadSuccessListener(UploadTaskHandler handler) {
        this.owner = handler;
    }

    @Override // h.c.b.b.j.g
    public void b(Object result) {
        x.r.c.j.f((h.c.e.s.f0.b) result, "result");
        String tag = "FirebaseHelper";
        x.r.c.j.f(tag, "tag");
        // The uploaded temp file is deleted before 0 is passed to the handler's callback.
        this.owner.file.delete();
        this.owner.callback.m(0);
    }
}
