/*
 * When run, passes the Integer 2 to g on the object given to the constructor, then returns Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumeAction extends Lambda implements Function0<Unit> {
    public final x.o.d action;

    public ResumeAction(x.o.d action) {
        super(0);
        this.action = action;
    }

    @Override
    public Unit invoke() {
        complete();
        return Unit.INSTANCE;
    }

    private void complete() {
        // The 2 is boxed to an Integer, whereas ResumeAction2 and ResumeAction3 pass Unit.
        this.action.g(2);
    }
}
