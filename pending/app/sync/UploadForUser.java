/*
 * For a given FirebaseUser, builds the storage path of one file and passes the reference made from
 * it, together with the handler, to FirebaseHelper.awaitReference.
 */
package app.sync;

import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UploadForUser extends Lambda implements Function1 {
    public final String relativePath;
    public final String name;
    public final Function2 handler;

    public UploadForUser(String relativePath, String name, Function2 handler) {
        super(1);
        this.relativePath = relativePath;
        this.name = name;
        this.handler = handler;
    }

    @Override
    public Unit invoke(Object obj) {
        upload((FirebaseUser) obj);
        return Unit.INSTANCE;
    }

    private void upload(FirebaseUser firebaseUser) {
        // The path joins the user's base path, the relative path and the name with slashes. With
        // relativePath "lists" and name "a.txt", it ends in "/lists/a.txt".
        h.c.e.s.k reference = FirebaseHelper.storage.c().g(FirebaseHelper.userBasePath(firebaseUser) + "/" + this.relativePath + "/" + this.name);
        FirebaseHelper.awaitReference(reference, this.handler);
    }
}
