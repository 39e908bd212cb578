/*
 * Converts a storage failure into a call to callback with a result code, so callers can tell a
 * missing object apart from other failures.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import com.google.firebase.storage.StorageException;
import kotlin.jvm.internal.Lambda;

/**
 * Reports storage error code -13010 as result 1 and any other error as result 2.
 */

public final class SyncResultHandler extends Lambda implements Function1 {
    public final Function2 callback;

    public SyncResultHandler(Function2 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a StorageException; any other type throws ClassCastException.
        StorageException error = (StorageException) o;
        if (error.getErrorCode() != StorageException.ERROR_OBJECT_NOT_FOUND) {
            // The second argument is null in both branches.
            this.callback.invoke(2, null);
        } else {
            this.callback.invoke(1, null);
        }

        return Unit.INSTANCE;
    }
}
