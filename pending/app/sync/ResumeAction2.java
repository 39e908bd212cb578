/*
 * When run, passes Unit to g on the stored object and then returns that same Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumeAction2 extends Lambda implements Function0<Unit> {
    public final x.o.d action;

    public ResumeAction2(SyncHelper syncHelper, String path, String name, x.o.d action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit invoke() {
        Unit unit = Unit.INSTANCE;
        // g receives exactly the Unit instance that invoke returns.
        this.action.g(unit);
        return unit;
    }
}
