/*
 * Starts a sync by fetching the remote key file for the signed-in user into a fresh temporary
 * path. The result goes to a SyncFinishCallback, which either uploads a new key or checks the
 * received value in the key holder's scope. The key holder and uploader are kept here so that
 * callback can reach them.
 */
package app.sync;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SyncFlow extends Lambda implements Function1<Function1<? super Integer, Unit>, Unit> {
    public final SyncHelper keyHolder;
    public final KeyUploader keyUploader;
    public final PrepKeyCoroutine prepKey;
    public final KeyMatcher keyMatcher;
    public final Context context;

    public SyncFlow(
            SyncHelper keyHolder,
            KeyUploader keyUploader,
            PrepKeyCoroutine prepKey,
            KeyMatcher keyMatcher,
            Context context
    ) {
        super(1);
        this.keyHolder = keyHolder;
        this.keyUploader = keyUploader;
        this.prepKey = prepKey;
        this.keyMatcher = keyMatcher;
        this.context = context;
    }

    public final void startSync(Function1<? super Integer, Unit> _continue) {
        try {
            SyncFinishCallback finishCallback = new SyncFinishCallback(this, _continue);
            File file = File.createTempFile("key", null);
            // Only the unique path is kept; the empty file is removed right away.
            file.delete();
            KeyFileHandler handler = new KeyFileHandler(file, finishCallback);
            FirebaseHelper.withFirebaseUser(new KeyFileAction(file, handler));
        } catch (Throwable thrown) {
            // Rethrows the checked IOException from createTempFile unchanged without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Unit invoke(Function1<? super Integer, Unit> _continue) {
        startSync(_continue);
        return Unit.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
