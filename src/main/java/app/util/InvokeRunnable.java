/*
 * Wraps a Kotlin no-argument function as a Runnable; each run invokes it and discards its result.
 */
package app.util;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final Function0 callback;

    public InvokeRunnable(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.invoke();
    }
}
