/*
 * Typed counterpart of the do-nothing int callback; a null Integer still throws when unboxed, and
 * any other value yields Unit.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Takes an int and ignores it.
public final class NoOpIntHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final NoOpIntHandler INSTANCE = new NoOpIntHandler();

    public NoOpIntHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Integer o) {
        ((Number) o).intValue();
        return Unit.INSTANCE;
    }
}
