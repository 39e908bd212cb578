/*
 * Given a FirebaseUser, prepares a sync run. It gives the Syncer a new SyncHelper and calls
 * dispatchWithDefault$default with 1 and the progress callback. It then runs a one-time migration
 * of the note files and asks the helper to check the "lists" and "captures" directories. The
 * SyncStartCallback built from this object later reads its fields, so the Syncer, context,
 * progress callback, onDone and both directory lists carry this run's settings through
 * SyncStartCallback and SyncRunner2.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import com.weldera.cynedor.R;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.List;

import app.capture.CaptureUtilsKt;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import docs.JavaFileDoc;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SyncMigrationTask extends Lambda implements Function1 {
    public final Syncer sync;
    public final Context context;
    public final SyncStateCallback progress;
    public final Function1 onDone;
    public final List remoteDirs;
    public final List localDirs;

    public SyncMigrationTask(Syncer syncer, Context context, SyncStateCallback syncStateCallback, Function1 onDone, List remoteDirs, List localDirs) {
        super(1);
        this.sync = syncer;
        this.context = context;
        this.progress = syncStateCallback;
        this.onDone = onDone;
        this.remoteDirs = remoteDirs;
        this.localDirs = localDirs;
    }

    @Override
    public Unit invoke(Object obj) {
        migrate((FirebaseUser) obj);
        return Unit.INSTANCE;
    }

    private void migrate(FirebaseUser firebaseUser) {
        Syncer syncer = this.sync;
        // A new SyncHelper is made on every run. It must be set here, because getSyncHelper below
        // and SyncRunner2 later both read it from the Syncer.
        syncer.syncHelper = new SyncHelper(this.context);
        Syncer.dispatchWithDefault$default(syncer, 1, this.progress, null, 4);
        SyncHelper syncHelper = Syncer.getSyncHelper(syncer);

        SettingsStore settingsStore = SettingsStore.INSTANCE;
        Context context2 = syncHelper.context;

        // One-time migration: every note except the welcome note gets an CYNEDOR_HASH and is indexed under "lists"
        if (!settingsStore.getBooleanSetting(context2, R.string.is_sync_migration_done_key, false)) {
            // notesDir must already be initialized. If it is not, an uninitialized-property
            // exception is thrown and the migration flag stays false.
            File notesDir = NoteMaps.notesDir;
            if (notesDir == null) {
                Intrinsics.throwUninitializedPropertyAccessException("notesDir");
                throw null;
            }
            // listFiles returns null when the directory cannot be listed. In that case nothing is
            // migrated, but the flag below is still set to true.
            File[] files = notesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The note with this fixed name is skipped entirely: it gets no hash and no
                    // indexing.
                    if (!"Welcome to Cynedor!".equals(file.getName())) {
                        JavaFileDoc doc = new JavaFileDoc(file, 0);
                        // A file that already has the hash property is not rewritten, so a rerun
                        // after a crash leaves files migrated earlier untouched. Indexing under
                        // "lists" below still runs for every file.
                        if (doc.getProperty("CYNEDOR_HASH") == null) {
                            String message = "migrating " + file.getName();
                            Log.i("SyncHelper", message);
                            // The hash is computed from the file before it is rewritten, so it
                            // reflects the file's content before the hash property is added.
                            doc.setProperty("CYNEDOR_HASH", CaptureUtilsKt.generateFileHash(file));
                            x.q.e.g(file, doc.serialize(true), null, 2);
                        }
                        NoteMaps.INSTANCE.indexFile(file, "lists");
                    }
                }
            }
            // The flag is set only after the loop, so if any file throws, the whole migration runs
            // again on the next sync.
            SettingsStore settingsStore2 = SettingsStore.INSTANCE;
            Context context3 = syncHelper.context;
            settingsStore2.setBooleanSetting(context3, R.string.is_sync_migration_done_key, true);
        }

        // These two names match the keys SyncRunner2 uses in its status map. SyncStartCallback,
        // which takes a Boolean, is the callback given to checkForChanges.
        Syncer.getSyncHelper(syncer).checkForChanges(x.n.h_2.l(new String[]{"lists", "captures"}), new SyncStartCallback(this));
    }
}
