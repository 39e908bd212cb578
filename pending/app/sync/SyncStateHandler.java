/*
 * Picks the next sync step from a result code and an optional remote SyncState. Result 2 shows the
 * sync_failed toast and reports 2 to onDone. With no remote state, an existing local state runs
 * action and reports 2, while no local state starts a fresh sync through startSync. Otherwise
 * runner.runSync gets the stored locations and the remote state.
 */
package app.sync;

import android.util.Log;
import android.widget.Toast;

import com.weldera.cynedor.sync.SyncState;

import app.remote.SyncStateFirebaseOperations;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Handles the fetched remote sync state: starts a new sync, runs against the remote
 * state or reports result 2.
 */
public final class SyncStateHandler extends Lambda implements Function2 {
    public SyncStateHandler(SyncHelper helper, Function1 onDone,
    SyncStateAction action, StartSyncFunction startSync, String stamp, Function0 onLockFail,
          SyncRunner runner, List localLocations, List remoteLocations) {
        super(2);
        this.helper = helper;
        this.onDone = onDone;
        this.action = action;
        this.startSync = startSync;
        this.stamp = stamp;
        this.onLockFail = onLockFail;
        this.runner = runner;
        this.localLocations = localLocations;
        this.remoteLocations = remoteLocations;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        int result = ((Number) o).intValue();
        SyncState state = (SyncState) o1;
        // 2 is the failure code that every failure branch passes to onDone.
        Integer failed = 2;
        if (result == 2) {
            Log.e("SyncHelper", "Unknown sync state");
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.helper.context, com.weldera.cynedor.R.string.sync_failed, 1).show();
            this.onDone.invoke(failed);
        } else if (state == null && SyncStateFirebaseOperations.syncState != null) {
            this.action.run();
            this.onDone.invoke(failed);
        } else if (state == null && SyncStateFirebaseOperations.syncState == null) {
            // onDone is not called here; finishing is left to the sync that startSync begins.
            this.startSync.run(this.stamp, this.onLockFail);
        } else if (state != null) {
            // Any non-null remote state goes ahead, whatever the local state.
            this.runner.runSync(this.localLocations, this.remoteLocations, state, this.onLockFail);
        } else {
            Log.e("SyncHelper", "Unknown sync state");
            this.onDone.invoke(failed);
        }

        return Unit.INSTANCE;
    }

    public final SyncHelper helper;
    public final Function1 onDone;
    public final SyncStateAction action;
    public final StartSyncFunction startSync;
    public final String stamp;
    public final Function0 onLockFail;
    public final SyncRunner runner;
    public final List localLocations;
    public final List remoteLocations;
}
