/*
 * Relays the int reported by the soft-input hide call on to the owning SoftInputHandler's
 * callback, unchanged, and returns Unit.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InputModeForwarder extends Lambda implements Function1 {
    public final SoftInputHandler owner;

    @Override
    public Object invoke(Object o) {
        int value = ((Number) o).intValue();
        owner.callback.invoke(value);
        return Unit.INSTANCE;
    }

    public InputModeForwarder(SoftInputHandler owner) {
        super(1);
        this.owner = owner;
    }
}
