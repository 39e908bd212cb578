/*
 * SyncRunner creates this action with its location lists and the remote state; invoking it does no
 * locking itself. The mapped states depend on runner.mapper and the remote state at invoke time.
 */
package app.sync;

import com.weldera.cynedor.sync.SyncState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each local location to its user data state and launches the sync loop.
 */

public final class UploadTaskAction extends Lambda implements Function0 {
        public final SyncRunner runner;
        public final List localLocations;
        public final SyncState remoteSyncState;
        public final List remoteLocations;

        public UploadTaskAction(SyncRunner runner, List localLocations, SyncState remoteSyncState,
                                List remoteLocations) {
            super(0);
            this.runner = runner;
            this.localLocations = localLocations;
            this.remoteSyncState = remoteSyncState;
            this.remoteLocations = remoteLocations;
        }

        @Override
        public Object invoke() {
            Iterable<String> locations = this.localLocations;
            // Presized through h.c.b.c.a.J(locations, 10); it holds one state per location in the
            // order of localLocations, duplicates included.
            ArrayList localUserDataSyncStates = new ArrayList<>(h.c.b.c.a.J(locations, 10));
            for (String location : locations) {
                localUserDataSyncStates.add(this.runner.mapper.toUserDataSyncState(this.remoteSyncState, location));
            }

            // The coroutine gets this action, and through it runner and remoteLocations, together
            // with the mapped states.
            h.c.b.c.a.v1(this.runner.helper.scope,
                    null, 0, new SyncLoopCoroutine(this, localUserDataSyncStates, null), 3, null);
            return Unit.INSTANCE;
        }
    }
