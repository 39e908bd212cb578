/*
 * Receives the Boolean answer from the checkForChanges call made by SyncMigrationTask. With false,
 * it dispatches 3 to the Syncer. With true, it reads the stored key and takes one of three paths:
 * it calls SyncRunner2 with 0, starts a key recovery flow that is handed the runner, or calls the
 * runner with 1. The SyncMigrationTask it holds supplies the Syncer, context, progress callback
 * and onDone.
 */
package app.sync;

import android.content.Context;

import h.a.a.crypto.SecurePrefsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SyncStartCallback extends Lambda implements Function1 {
    public final SyncMigrationTask params;

    @Override
    public Unit invoke(Object obj) {
        handle(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    private void handle(boolean hasToken) {
        if (hasToken) {
            SyncHelper syncHelper = Syncer.getSyncHelper(this.params.sync);
            SyncMigrationTask syncMigrationTask = this.params;
            Context context = syncMigrationTask.context;
            Function1 onDone = syncMigrationTask.onDone;
            // The runner points back to this callback and reads its params when it runs.
            SyncRunner2 block = new SyncRunner2(this);
            KeyRecoveryDialog dialog = new KeyRecoveryDialog(context);
            KeyRecoveryCheck check = new KeyRecoveryCheck(syncHelper);
            // The recovery objects share the same helper and context, and KeyRecoveryResult holds
            // the onDone from the migration task.
            KeyRecoveryResult recoveryResult = new KeyRecoveryResult(onDone, null);
            KeyRecoveryFlow flow = new KeyRecoveryFlow(syncHelper, dialog, recoveryResult, check, context);
            // The stored key only chooses the branch below; its value is not passed to the runner
            // or the flow.
            String storedKey = SecurePrefsHelper.instance.getStoredKey(context);
            // A stored key lets the sync go on; without one, recover it if possible
            if (!x.w.k.k(storedKey)) {
                // Taken whenever x.w.k.k(storedKey) is false: the sync starts at once.
                block.invoke(0);
            } else if (x.w.k.k(storedKey) && onDone != null) {
                // Recovery needs an onDone, so this path runs only when x.w.k.k(storedKey) is true
                // and onDone is present.
                flow.start(block);
            } else {
                // Reached when x.w.k.k(storedKey) is true and onDone is null, so the runner sets
                // the progress state to 2 instead of syncing.
                block.invoke(1);
            }
            return;
        }
        // A false answer skips the key check entirely and only dispatches 3.
        Syncer.dispatchWithDefault$default(this.params.sync, 3, this.params.progress, null, 4);
    }

    public SyncStartCallback(SyncMigrationTask syncMigrationTask) {
        super(1);
        this.params = syncMigrationTask;
    }
}
