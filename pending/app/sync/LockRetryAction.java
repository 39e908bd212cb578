/*
 * When invoked, follows action.this$1.this$0 to the UploadTaskAction and its runner. Each link in
 * that chain must be set by the time it runs.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Passes result 0 to the sync runner's onFail callback.
 */

public final class LockRetryAction extends Lambda implements Function0 {
    public final FinishSyncAction action;

    public LockRetryAction(FinishSyncAction action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        action.this$1.this$0.uploadAction.runner.onFail.invoke(0);
        return Unit.INSTANCE;
    }
}
