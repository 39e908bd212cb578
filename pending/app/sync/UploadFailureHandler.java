/*
 * Handles an upload failure by deleting the file held by its UploadTaskHandler owner and then
 * passing 1 to that owner's callback through m.
 */
package app.sync;

public final class UploadFailureHandler implements h.c.b.b.j.f {
    public final UploadTaskHandler owner;

    public UploadFailureHandler(UploadTaskHandler uploadTaskHandler) {
        this.owner = uploadTaskHandler;
    }

    @Override // h.c.b.b.j.f
    public final void c(Exception exc) {
        x.r.c.j.f(exc, "exception");
        x.r.c.j.f("FirebaseHelper", "tag");
        exc.getMessage();
        x.r.c.j.f("FirebaseHelper", "tag");
        this.owner.file.delete();
        this.owner.callback.m(1);
    }
}
