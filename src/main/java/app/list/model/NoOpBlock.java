/*
 * Shared zero-argument action that does nothing. ResolveOneAction passes it to findSiblingOrElse
 * so that a found match leaves the header as it is.
 */
package app.list.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpBlock extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpBlock INSTANCE = new NoOpBlock();

    public NoOpBlock() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
