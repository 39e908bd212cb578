/*
 * For a given FirebaseUser, looks up that user's key path, calls l with the local file on the
 * result, and passes the returned task to the callback.
 */
package app.sync;

import com.google.firebase.auth.FirebaseUser;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserDownloadAction extends Lambda implements Function1 {
    public final File file;
    public final Function1 callback;

    public UserDownloadAction(File file, Function1 callback) {
        super(1);
        this.file = file;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Object obj) {
        download((FirebaseUser) obj);
        return Unit.INSTANCE;
    }

    private void download(FirebaseUser firebaseUser) {
        // The task has the type TaskListenerRegistrar accepts, so a registrar can serve as the
        // callback.
        h.c.e.s.c task = FirebaseHelper.storage.c().g(FirebaseHelper.keyPath(firebaseUser)).l(this.file);
        this.callback.invoke(task);
    }
}
