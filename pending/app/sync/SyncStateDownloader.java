/*
 * Downloads the user's sync-state object from Firebase Storage into a temporary file and reports
 * the outcome through a two-argument callback: code 0 with the parsed state, 1 when the object
 * does not exist, 2 for other failures or unreadable content. The listeners that produce these
 * codes are attached by SyncStateTaskHandler.
 */
package app.sync;

import com.weldera.cynedor.sync.SyncState;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

import app.extensions.Extensions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SyncStateDownloader extends Lambda implements Function1<FirebaseUser, Unit> {
    public final Function2<? super Integer, ? super SyncState, ?> callback;

    public SyncStateDownloader(Function2<? super Integer, ? super SyncState, ?> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(FirebaseUser firebaseUser) {
        try {
            // Each call gets its own temp file, which the task listeners delete.
            File tempFile = File.createTempFile("syncstate", null);
            SyncStateTaskHandler handler = new SyncStateTaskHandler(tempFile, this, firebaseUser);
            FileDownloadTask task = FirebaseHelper.storage.getReference()
                    .child(Extensions.syncStatePath(firebaseUser))
                    .getFile(tempFile);
            handler.invoke(task);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
