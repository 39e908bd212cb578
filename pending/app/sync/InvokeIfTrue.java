/*
 * Wraps a no-argument block as a one-argument Boolean function: the block runs only when the
 * argument is true, and a null argument throws on unboxing.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InvokeIfTrue extends Lambda implements Function1 {
    public final Function0 block;

    public InvokeIfTrue(Function0 block) {
        super(1);
        this.block = block;
    }

    @Override
    public Object invoke(Object o) {
        boolean value = (Boolean) o;
        Function0 block = this.block;
        if (!value) {
            block = null;
        }

        if (block != null) {
            block.invoke();
        }

        return Unit.INSTANCE;
    }
}
