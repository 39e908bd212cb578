/*
 * Adapts a one-argument callback into a no-argument action: running it always passes the Integer 1
 * to the callback. SyncRunner2 builds one around its SyncDoneCallback.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SyncDoneAction extends Lambda implements Function0<Unit> {
    public final Function1 callback;

    public SyncDoneAction(Function1 callback) {
        super(0);
        this.callback = callback;
    }

    /**
     * The int is boxed before it reaches the callback, because Function1 takes an Object.
     */
    private void notifyDone(int result) {
        this.callback.invoke(Integer.valueOf(result));
    }

    @Override
    public Unit invoke() {
        notifyDone(1);
        return Unit.INSTANCE;
    }
}
