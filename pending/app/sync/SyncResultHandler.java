package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports storage error code -13010 as result 1 and any other error as result 2.
 */

public final class SyncResultHandler extends Lambda implements Function1 {
    public final SyncStartCallback callback;

    public SyncResultHandler(SyncStartCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        h.c.e.s.i error = (h.c.e.s.i) o;
        // Only the error's code field decides the result. The second argument to onResult is
        // always null.
        if (error.f != -13010) {
            this.callback.onResult.invoke(2, null);
        } else {
            this.callback.onResult.invoke(1, null);
        }

        return Unit.INSTANCE;
    }
}
