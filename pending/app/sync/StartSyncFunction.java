package app.sync;

import android.content.Context;

import app.capture.CaptureUtilsKt;
import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;

import com.weldera.cynedor.R;
import com.weldera.cynedor.sync.SyncState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Takes a stamp and an onLockFail callback. It builds the exclude map, begins or updates the
 * SyncState, then locks it. Progress goes to onStatus and completion to onDone.
 */
public final class StartSyncFunction extends x.r.c.k implements x.r.b.p {
    public final SyncHelper syncContext;
    public final x.r.b.l onStatus;
    public final Map excludes;
    public final x.r.b.l onDone;

    public final class SyncUploadLoop extends x.r.c.k implements x.r.b.a {
        public final StartSyncFunction starter;
        public final String stamp;
        public final x.r.b.r uploadFile;

        public SyncUploadLoop(StartSyncFunction outer, String stamp, x.r.b.r uploadFile, x.r.b.l mapper) {
            super(0);
            this.starter = outer;
            this.stamp = stamp;
            this.uploadFile = uploadFile;
        }

        @Override // x.r.b.a
        public Object invoke() {
            NoteMaps noteMaps = NoteMaps.INSTANCE;
            // Files from every map in primaryIndex are flattened into one list so a single counter
            // can cover them all.
            Iterable maps = NoteMaps.primaryIndex.values();
            x.r.c.j.e(maps, "UserData.userDataHashMap.values");
            ArrayList files = new ArrayList<>();
            Iterator it = maps.iterator();
            while (it.hasNext()) {
                h.c.b.c.a.p(files, ((HashMap) it.next()).values());
            }
            // The counter starts at the total file count. Uploads count down through
            // FinishStepReference; excluded files count down directly.
            x.r.c.q counter = new x.r.c.q();
            counter.f = files.size();
            x.r.c.j.f("SyncHelper", "tag");
            FinishSyncStep step = new FinishSyncStep(this, counter);
            // With no files the loop is skipped, and the single finishIfLast below still runs the
            // finishing step (counter 0 → -1).
            if (files.isEmpty()) {
                files = null;
            }
            if (files != null) {
                Iterator it2 = files.iterator();
                while (it2.hasNext()) {
                    NoteMaps.UserFile userFile = (NoteMaps.UserFile) it2.next();
                    StartSyncFunction function = this.starter;
                    x.r.b.l onStatus = function.onStatus;
                    Context context = function.syncContext.context;
                    String string = context.getString(R.string.syncing, userFile.name, NoteMaps.INSTANCE.getDisplayName(context, userFile.dirName));
                    x.r.c.j.e(string, "context.getString(\n     …me)\n                    )");
                    onStatus.m(string);
                    if (userFile.hash != null) {
                        StartSyncFunction function2 = this.starter;
                        SyncHelper helper = function2.syncContext;
                        Set excluded = (Set) function2.excludes.get(userFile.dirName);
                        // A directory with no entry in excludes is skipped, and so is a hash
                        // listed in its set. This reads the map given to the constructor, not the
                        // one built in startSync.
                        if (excluded == null || excluded.contains(userFile.hash)) {
                            helper = null;
                        }
                        if (helper != null) {
                            x.r.b.r upload = this.uploadFile;
                            File file = userFile.file;
                            String hash = userFile.hash;
                            String localDir = userFile.dirName;
                            x.r.c.j.f(localDir, "localDir");
                            // Local "lists" are stored remotely under "notes"
                            if (localDir.hashCode() == 102982549 && localDir.equals("lists")) {
                                localDir = "notes";
                            }
                            // LocalDirMapper applies the same "lists" mapping, so the two places
                            // must change together.
                            upload.q(file, hash, localDir, new FinishStepReference(userFile, this, step));
                        } else {
                            step.finishIfLast();
                        }
                    } else {
                        // a file without a hash is not uploaded, but still counts down
                        step.finishIfLast();
                    }
                }
                return x.m.a;
            }
            SyncHelper helper2 = this.starter.syncContext;
            step.finishIfLast();
            return x.m.a;
        }
    }

    public final class UploadFileFunction extends x.r.c.k implements x.r.b.r {
        public UploadFileFunction() {
            super(4);
        }

        /**
         * The argument order (file, hash, remoteDir, callback) differs from uploadEncrypted's
         * (hash, file, remoteDir, context, callback); the context comes from syncContext.
         */
        @Override // x.r.b.r
        public Object q(Object fileArg, Object hashArg, Object remoteDirArg, Object callbackArg) {
            File file = (File) fileArg;
            String hash = (String) hashArg;
            String remoteDir = (String) remoteDirArg;
            x.r.b.a callback = (x.r.b.a) callbackArg;
            x.r.c.j.f(file, "file");
            x.r.c.j.f(hash, "hash");
            x.r.c.j.f(remoteDir, "remoteDir");
            x.r.c.j.f(callback, "callback");
            FirebaseHelper.uploadEncrypted(hash, file, remoteDir, StartSyncFunction.this.syncContext.context, callback);
            return x.m.a;
        }
    }

    public StartSyncFunction(SyncHelper helper, x.r.b.l status, Map excludeMap, x.r.b.l done) {
        super(2);
        this.syncContext = helper;
        this.onStatus = status;
        this.excludes = excludeMap;
        this.onDone = done;
    }

    @Override // x.r.b.p
    public Object j(Object stamp, Object onLockFail) {
        startSync((String) stamp, (x.r.b.a) onLockFail);
        return x.m.a;
    }

    public final void startSync(String stamp, x.r.b.a onLockFail) {
        x.r.c.j.f(stamp, "stamp");
        x.r.c.j.f(onLockFail, "onLockFail");
        LocalDirMapper mapper = LocalDirMapper.instance;
        UploadFileFunction uploadFile = new UploadFileFunction();
        SyncHelper helper = this.syncContext;
        SyncUploadLoop loop = new SyncUploadLoop(this, stamp, uploadFile, mapper);
        // Throws NullPointerException if syncContext is null, before its context is read.
        Objects.requireNonNull(helper);
        Set excluded = SettingsStore.getExcludedNotes(SettingsStore.INSTANCE, helper.context, null, 2);
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        // The "lists" entry is built from the user's excluded notes and the large list names;
        // "captures" holds the small capture names.
        Set lists = x.n.h_2.t(excluded, noteMaps.largeListNames());
        x.f[] pairs = new x.f[2];
        pairs[0] = new x.f<>("lists", lists);
        Set captures = noteMaps.smallCaptureNames();
        pairs[1] = new x.f<>("captures", captures);
        Map exclude = x.n.h_2.m(pairs);
        SyncNotesAction action = new SyncNotesAction(stamp, loop, onLockFail);
        SyncPhase phase = SyncPhase.BEGIN;
        x.r.c.j.f(stamp, "stamp");
        x.r.c.j.f(exclude, "exclude");
        x.r.c.j.f(action, "callback");
        SyncState current = CaptureUtilsKt.syncState;
        // An existing state only gets the new BEGIN stamp and keeps its own exclude data. A new
        // state stores this exclude map and its hash.
        if (current != null) {
            current.updateStamp(stamp, phase);
        } else {
            SyncState.Companion companion = SyncState.Companion;
            CaptureUtilsKt.syncState = companion.create(phase, stamp, exclude, companion.hashExcludes(exclude));
            x.r.c.j.f("SyncStateFirebaseOperations", "tag");
        }
        SyncState updated = CaptureUtilsKt.syncState;
        // Locks whatever state is current after the update; SyncNotesAction carries the stamp, the
        // upload loop and onLockFail.
        if (updated != null) {
            CaptureUtilsKt.lockSyncState(updated, action);
        }
    }

    public static final class LocalDirMapper extends x.r.c.k implements x.r.b.l {
        public static final LocalDirMapper instance = new LocalDirMapper();

        public LocalDirMapper() {
            super(1);
        }

        @Override // x.r.b.l
        public Object m(Object value) {
            String localDir = (String) value;
            x.r.c.j.f(localDir, "localDir");
            // The same "lists" to "notes" mapping the upload loop applies inline; every other name
            // passes through unchanged.
            return localDir.hashCode() == 102982549 && localDir.equals("lists") ? "notes" : localDir;
        }
    }
}
