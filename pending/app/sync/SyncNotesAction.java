/*
 * When run, passes its message to CaptureUtilsKt.requestSyncStatus along with a BoolChoiceCallback
 * built around this action. That callback later reads this action's onSuccess and onFailure to
 * choose which one to run.
 */
package app.sync;

import app.capture.CaptureUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SyncNotesAction extends Lambda implements Function0<Unit> {
    public final String message;
    public final Function0 onSuccess;
    public final Function0 onFailure;

    public SyncNotesAction(String message, Function0 onSuccess, Function0 onFailure) {
        super(0);
        this.message = message;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public Unit invoke() {
        requestStatus();
        return Unit.INSTANCE;
    }

    private void requestStatus() {
        CaptureUtilsKt.requestSyncStatus(this.message, new BoolChoiceCallback(this));
    }
}
