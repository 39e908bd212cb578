package app.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The callbacks of one FirebaseHelper.awaitReference metadata request, shared by its listeners:
 * onSuccess gets (0, metadata), onFailure gets the exception.
 */
public final class SyncFailureHolder {
    public final Function2 onSuccess;
    public final Function1 onFailure;

    public SyncFailureHolder(Function2 onSuccess, Function1 onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
