/*
 * Continues a sync after SyncStartCallback's stored-key check. An Integer 0 builds and starts the
 * full sync, 1 sets the progress callback's state to 2, and any other value does nothing. For 0,
 * it takes the Syncer, progress callback and directory lists from the SyncMigrationTask behind the
 * callback. It makes a new stamp for this run, reads the previous stamp, and builds the status
 * map. It then wires all of these into a chain of helper objects and starts the chain through
 * FirebaseHelper.withCurrentUser.
 */
package app.sync;

import com.weldera.cynedor.R;
import com.weldera.cynedor.sync.SyncState;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.capture.CaptureUtilsKt;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SyncRunner2 extends Lambda implements Function1 {
    public final SyncStartCallback outer;

    public SyncRunner2(SyncStartCallback syncStartCallback) {
        super(1);
        this.outer = syncStartCallback;
    }

    @Override
    public Unit invoke(Object obj) {
        handle(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    private void handle(int action) {
        List remoteDirs;
        List localDirs;
        if (action == 0) {
            // This dispatch of 2 runs before the helper check, so it happens even when syncHelper
            // turns out to be unset.
            Syncer.dispatchWithDefault$default(this.outer.params.sync, 2, this.outer.params.progress, null, 4);
            Syncer syncer = this.outer.params.sync;
            SyncStateCallback progress = this.outer.params.progress;
            remoteDirs = this.outer.params.remoteDirs;
            localDirs = this.outer.params.localDirs;
            // SyncMigrationTask sets syncHelper before this point. If it is unset, an exception is
            // thrown and no sync starts.
            final SyncHelper syncHelper = syncer.syncHelper;
            if (syncHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("syncHelper");
                throw null;
            }
            // Most objects below share these two callbacks, so progress and completion reach the
            // same progress callback whichever step reports them.
            SyncProgressCallback progressCallback = new SyncProgressCallback(syncer, progress);
            SyncDoneCallback doneCallback = new SyncDoneCallback(syncer, progress);
            remoteDirs.size();
            localDirs.size();

            // Sync stamp: current time, a dash and ten random bytes written in hex
            StringBuilder stampBuilder = new StringBuilder().append(System.currentTimeMillis()).append('-');
            byte[] randomBytes = new byte[10];
            new SecureRandom().nextBytes(randomBytes);
            StringBuilder randomHex = new StringBuilder();
            // Each byte is written in signed base 16 with no padding: 10 gives "a", -1 gives "-1"
            // and -128 gives "-80". The random part is therefore 10 to 30 characters after the
            // millisecond time and the dash.
            for (byte b : randomBytes) {
                randomHex.append(Integer.toString(b, 16));
            }
            String stampString = stampBuilder.append(randomHex.toString()).toString();

            SyncState syncState = CaptureUtilsKt.currentSyncState;
            String lastStamp;
            // With no current sync state, or a state without a stamp, the previous stamp is the
            // empty string.
            if (syncState == null || (lastStamp = syncState.stamp) == null) {
                lastStamp = "";
            }

            // "lists" is paired with the result of x.n.h_2.t applied to the excluded notes and the
            // large list names; "captures" is paired with the small capture names.
            Set excluded = SettingsStore.getExcludedNotes$default(SettingsStore.INSTANCE, syncHelper.context, null, 2);
            NoteMaps noteMaps = NoteMaps.INSTANCE;
            Map statusMappings = x.n.h_2.m(new Pair[]{
                    new Pair<>("lists", x.n.h_2.t(excluded, noteMaps.largeListNames())),
                    new Pair<>("captures", noteMaps.smallCaptureNames())});
            SyncDoneAction doneAction = new SyncDoneAction(doneCallback);
            NoteMaps.primaryIndex.toString();
            NoteMaps.secondaryIndex.toString();
            SyncStatusMapper mappings = new SyncStatusMapper(statusMappings);
            SyncHelperAction helperAction = new SyncHelperAction(syncHelper);
            SyncProgressTracker tracker = new SyncProgressTracker(syncHelper, progressCallback, statusMappings, doneCallback);
            // Only prep receives the previous stamp. The new stamp goes to both prep and the
            // handler.
            SyncPrepState prep = new SyncPrepState(syncHelper, stampString, lastStamp, mappings, progressCallback, statusMappings, doneCallback);
            String preparing = syncHelper.context.getString(R.string.preparing);
            // The preparing text is reported before withCurrentUser is called, so it is shown
            // before any step of the chain runs.
            progressCallback.invoke(preparing);

            // The handler holds every piece built above. withCurrentUser is handed the
            // PrepAfterDelay that wraps it, not the handler itself.
            SyncStateHandler handler = new SyncStateHandler(syncHelper, doneCallback, helperAction, tracker, stampString, doneAction, prep, localDirs, remoteDirs);

            FirebaseHelper.withCurrentUser(new PrepAfterDelay(handler));

            return;
        }
        // SyncStartCallback sends 1 directly when x.w.k.k(storedKey) is true and onDone is null.
        if (action == 1) {
            this.outer.params.progress.setState(2);
        }
    }

}
