/*
 * Code 0 dispatches stage 5 through Syncer, which calls phase.onComplete; code 1 becomes
 * onResult(3) and code 2 becomes onResult(0). Other codes do nothing.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Passes a sync callback's result on to the phase. */
public final class SyncStepHandler extends Lambda implements Function1 {
    public SyncStepHandler(Syncer syncer, SyncPhase phase) {
        super(1);
        this.syncer = syncer;
        this.phase = phase;
    }

    @Override
    public Object invoke(Object o) {
        switch (((Number) o).intValue()) {
            case 0:
                // Mask 4 makes dispatchWithDefault pass a default SyncArgs; stage 5 does not read
                // it.
                Syncer.dispatchWithDefault(this.syncer, 5, this.phase, null, 4);
                break;
            case 1:
                this.phase.onResult(3);
                break;
            case 2:
                this.phase.onResult(0);
        }

        return Unit.INSTANCE;
    }

    public final Syncer syncer;
    public final SyncPhase phase;
}
