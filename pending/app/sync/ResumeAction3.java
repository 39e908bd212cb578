/*
 * Wraps one object so that running the action calls its g with Unit. It takes no input and always
 * returns Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResumeAction3 extends Lambda implements Function0<Unit> {
    public final x.o.d resume;

    public ResumeAction3(x.o.d resume) {
        super(0);
        this.resume = resume;
    }

    @Override
    public Unit invoke() {
        complete();
        return Unit.INSTANCE;
    }

    private void complete() {
        this.resume.g(Unit.INSTANCE);
    }
}
