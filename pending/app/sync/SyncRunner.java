/*
 * A four-argument function whose invoke casts its arguments and forwards them to runSync. runSync
 * decides whether the remote lock may be taken. If it can, it records the begin stamp in the local
 * sync state, then uploads a remote state that has stamp as begin and an empty end;
 * LockUploadCallback gets the prepared UploadTaskAction and onLockFail. Otherwise onLockFail runs
 * at once. Classes holding this runner read its other fields, such as mapper and helper in
 * UploadTaskAction and onFail in LockRetryAction.
 */
package app.sync;

import com.weldera.cynedor.sync.SyncState;
import com.weldera.cynedor.sync.UserDataSyncState;

import app.lists.ListStore;
import app.notes.store.NoteMaps;
import app.remote.SyncStateFirebaseOperations;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** A class with a .runSync that starts a sync. */

public final class SyncRunner extends Lambda implements Function4 {
    public SyncRunner(SyncHelper helper, String stamp, String ownStamp,
               SyncStatusMapper mapper, Function1 onDone, Map exclude, Function1 onFail) {
        super(4);
        this.helper = helper;
        this.stamp = stamp;
        this.ownStamp = ownStamp;
        this.mapper = mapper;
        this.onDone = onDone;
        this.exclude = exclude;
        this.onFail = onFail;
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        // The arguments must be two lists, a SyncState and a Function0, in this order, or the
        // casts throw.
        this.runSync((List) o1, (List) o2, (SyncState) o3, (Function0) o4);
        return Unit.INSTANCE;
    }

    public final void runSync(List<String> localLocations, List<String> remoteLocations,
                              SyncState remoteSyncState, Function0<Unit> onLockFail) {
        SyncHelper helper = this.helper;
        String stamp = this.stamp;
        String ownStamp = this.ownStamp;
        // Built before the lock decision, but it only takes effect through LockUploadCallback once
        // the lock is taken.
        UploadTaskAction uploadAction = new UploadTaskAction(this, localLocations,
                remoteSyncState, remoteLocations);
        boolean canLock;
        if (remoteSyncState.isLocked()) {
            boolean stale;
            if (remoteSyncState.isLocked()) {
                // a lock older than 120000 ms is stale
                Long lockTime = x.w.k.C(x.w.k.A(remoteSyncState.beginStamp, "-", null, 2));
                long now = System.currentTimeMillis();
                stale = lockTime != null && now - lockTime > 120000;
            } else {
                stale = false;
            }
            // A lock that began with ownStamp and has an empty end stamp can also be taken over.
            canLock = stale || (Intrinsics.areEqual(remoteSyncState.beginStamp, ownStamp)
                    && Intrinsics.areEqual(remoteSyncState.endStamp, ""));
        } else {
            // An unlocked remote state can always be locked.
            canLock = true;
        }

        if (canLock) {
            Pair[] exclusions = new Pair[2];
            Set listNames = ListStore.getFileNames(ListStore.instance, helper.context, null, 2);
            NoteMaps noteMaps = NoteMaps.instance;
            Set lists = x.n.h_2.t(listNames, noteMaps.listExclusions());
            exclusions[0] = new Pair<>("lists", lists);
            Set captures = noteMaps.captureExclusions();
            exclusions[1] = new Pair<>("captures", captures);
            // exclusionMap is only used when no local state exists yet.
            Map exclusionMap = x.n.h_2.m(exclusions);
            List<UserDataSyncState> states = remoteSyncState.userDataStates;
            LockUploadCallback onUploaded = new LockUploadCallback(helper, remoteSyncState, stamp,
                    uploadAction, onLockFail);
            StampKind kind = StampKind.BEGIN;
            SyncState localState = SyncStateFirebaseOperations.syncState;
            if (localState != null) {
                // An existing local state gets stamp as its BEGIN stamp, and its serialized form
                // goes with the state file to x.q.e.g before the remote upload.
                localState.update(stamp, kind);
                x.q.e.g(SyncStateFirebaseOperations.getStateFile(), localState.serialize(), null, 2);
            } else {
                // With no local state, a new one is created from the stamp, the exclusion map and
                // x.n.j.f.
                SyncStateFirebaseOperations.syncState = SyncState.Companion.create(kind, stamp,
                        exclusionMap, x.n.j.f);
            }
            // The new remote state keeps the remote userDataStates, with stamp as begin and "" as
            // end, the shape the ownStamp check above accepts.
            SyncStateFirebaseOperations.uploadState(new SyncState(stamp, "", states), onUploaded);
        } else {
            // When the lock is refused, no local state changes and nothing is uploaded.
            onLockFail.invoke();
        }

    }

    public final SyncHelper helper;
        public final String stamp;
        public final String ownStamp;
        public final SyncStatusMapper mapper;
        public final Function1 onDone;
        public final Map exclude;
        public final Function1 onFail;
}
