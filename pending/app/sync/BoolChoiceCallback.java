/*
 * Turns a Boolean answer into one of a SyncNotesAction's two actions: true runs its onSuccess and
 * false runs its onFailure.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BoolChoiceCallback extends Lambda implements Function1 {
    public final SyncNotesAction outer;

    public BoolChoiceCallback(SyncNotesAction syncNotesAction) {
        super(1);
        this.outer = syncNotesAction;
    }

    @Override
    public Unit invoke(Object obj) {
        choose(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    /**
     * Setting onSuccess to null on false means one call covers every case. True with a non-null
     * onSuccess runs it; false, or true with a null onSuccess, runs onFailure.
     */
    private void choose(boolean choice) {
        Function0 onSuccess = this.outer.onSuccess;
        if (!choice) {
            onSuccess = null;
        }
        (onSuccess == null ? this.outer.onFailure : onSuccess).invoke();
    }
}
