/*
 * Adapts a phase's onProgress to a one-argument function: each string it receives is passed on
 * unchanged.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A function that passes progress strings on to a phase */

public final class ProgressForwarder extends Lambda implements Function1 {
    public final Syncer syncer;
    public final SyncPhase phase;

    public ProgressForwarder(Syncer syncer, SyncPhase phase) {
        super(1);
        this.syncer = syncer;
        this.phase = phase;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a String or null; any other type throws ClassCastException.
        String progressString = (String) o;
        this.phase.onProgress(progressString);
        return Unit.INSTANCE;
    }
}
