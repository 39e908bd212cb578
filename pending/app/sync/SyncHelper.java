/*
 * Holds the Android context and a scope that other sync classes reach through this helper.
 * checkForChanges fetches the remote stamp and reports whether any location differs from the last
 * local sync. downloadFile fetches metadata and hands the result to DownloadCallback.
 * downloadAndReplace bridges callback-based uploads and downloads into a suspending call through
 * SafeContinuation.
 */
package app.sync;

import android.content.Context;

import com.weldera.cynedor.sync.SyncState;

import app.lists.ListStore;
import app.notes.store.NoteMaps;
import app.remote.SyncStateFirebaseOperations;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Sync functions shared by the other classes in the package.
 */

public final class SyncHelper {
    public static final SyncHelperCompanion Companion = new SyncHelperCompanion(null);
    public final Context context;
    /**
     * Built once per helper from h.c.b.c.a.a(t.a.o0.a); DownloadCallback and UploadTaskAction pass
     * it to h.c.b.c.a.v1.
     */
    public final t.a.b0 scope;

    public SyncHelper(Context context) {
        this.context = context;
        scope = h.c.b.c.a.a(t.a.o0.a);
    }

    /**
     * Tell whether any of the given locations have any changes that
     * need to be synced to the server
     */
    public final void checkForChanges(List<String> locations, Function1<? super Boolean,
            Unit> callback) {
        // Compares the remote stamp with the local one and looks for files changed since the last sync
        final class StampComparison extends Lambda implements Function1 {
            public StampComparison() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // The remote stamp arrives through RemoteStampCallback. A missing local state or
                // end stamp becomes "", so the comparison below still runs.
                String remoteStamp = (String) o;
                SyncState syncState = SyncStateFirebaseOperations.syncState;
                String localStamp;
                if (syncState == null || (localStamp = syncState.endStamp) == null) {
                    localStamp = "";
                }
                String changedLocation = null;

                // A location counts as changed when the stamps differ, the remote stamp is empty,
                // or one of its files is newer than the state file; the first such location ends
                // the loop. Example: equal, non-empty stamps and one note modified after the state
                // file was written means changed.
                for (String location : locations) {
                    Set excluded;
                    // This is a string switch: the hash code picks a case and equals confirms it.
                    // Any other location, or a colliding one, falls back to x.n.l.f.
                    switch (location.hashCode()) {
                        case -49733139:
                            if (location.equals("captures")) {
                                excluded = NoteMaps.instance.captureExclusions();
                                break;
                            }

                            excluded = x.n.l.f;
                            break;
                        case 102982549:
                            if (location.equals("lists")) {
                                // For lists, the exclusion set is built by x.n.h_2.t from
                                // ListStore's file names and NoteMaps' list exclusions, the same
                                // way SyncRunner builds it.
                                excluded = x.n.h_2.t(ListStore.getFileNames(ListStore.instance, SyncHelper.this.context, null, 2),
                                        NoteMaps.instance.listExclusions());
                                break;
                            }

                            excluded = x.n.l.f;
                            break;
                        default:
                            excluded = x.n.l.f;
                    }

                    File changedNote = null;
                    for (Object element : (ArrayList) NoteMaps.listFiles(NoteMaps.instance, null,
                            new EntryFilter(location, excluded), 1)) {
                        // The state file's modification time serves as the last sync time; it is
                        // read again for each file.
                        if (((File) element).lastModified() > SyncStateFirebaseOperations.getStateFile().lastModified()) {
                            changedNote = (File) element;
                            break;
                        }
                    }

                    // An empty remote stamp always counts as a change, even when the local stamp
                    // is empty too.
                    if (!Intrinsics.areEqual(localStamp, remoteStamp)
                            || remoteStamp.length() == 0 || changedNote != null) {
                        changedLocation = location;
                        break;
                    }
                }

                // An empty locations list reports false.
                callback.invoke(changedLocation != null);
                return Unit.INSTANCE;
            }
        }
        StampComparison stampComparison = new StampComparison();
        RemoteStampCallback stampCallback = new RemoteStampCallback(stampComparison);
        // The answer reaches callback only through RemoteStampCallback, which wraps
        // stampComparison and is handed to FetchStampTask.
        FirebaseHelper.execute(new FetchStampTask(stampCallback));
    }

    /**
     * Resolves one sync item: mode 0 uploads the local copy, mode 1 downloads the remote
     * copy and mode 2 first copies the local file to a " (conflict)" file.
     */
    public final Object downloadAndReplace(
            int mode, String dirName, String relativePath,
            String localDir, String fileName, h.c.e.s.j metadata,
            Continuation<? super Unit> continuation
    ) {
        // Every branch must resume safeContinuation exactly once, either directly or through the
        // callback it passes on; getOrThrow then yields the result or the suspension marker.
        SafeContinuation safeContinuation = new SafeContinuation(h.c.b.c.a.i1(continuation));
        switch (mode) {
            case 0: {
                NoteMaps noteMaps = NoteMaps.instance;
                // Mode 0 uses the dirName argument as the hash key in byHash and as the upload
                // name. If any lookup misses, it resumes at once without uploading.
                HashMap<String, NoteMaps.LastNoteInfo> dirEntries = NoteMaps.byHash.get(localDir);
                if (dirEntries != null) {
                    NoteMaps.LastNoteInfo entry = dirEntries.get(dirName);
                    if (entry != null) {
                        File file = entry.file;
                        if (file != null) {
                            FirebaseHelper.uploadFile(dirName, file, relativePath, context,
                                    new UploadResumeCallback(this, dirName, relativePath, safeContinuation));
                        } else {
                            safeContinuation.resumeWith(Unit.INSTANCE);
                        }
                    } else {
                        safeContinuation.resumeWith(Unit.INSTANCE);
                    }
                } else {
                    safeContinuation.resumeWith(Unit.INSTANCE);
                }
                break;
            }
            case 1:
                // Mode 1 forces the download, so an existing local file is overwritten;
                // ResumeCallback resumes the continuation.
                downloadFile(dirName, relativePath, localDir, true,
                        new ResumeCallback(safeContinuation));
                break;
            case 2: {
                File dir = context.getDir(localDir, 0);
                File file = new File(dir, fileName);
                File conflictFile = new File(dir, fileName + " (conflict)");
                String conflictName = conflictFile.getName();
                x.q.e.a(file, conflictFile, true, 0, 4);
                // The copy is registered first so that byName can supply the hash it is uploaded
                // under.
                NoteMaps.instance.addFile(conflictFile, localDir);
                HashMap<String, NoteMaps.LastNoteInfo> dirEntries = NoteMaps.byName.get(localDir);
                NoteMaps.LastNoteInfo entry;
                String conflictHash;
                if (dirEntries != null && (entry = dirEntries.get(conflictName)) != null
                        && (conflictHash = entry.hash) != null) {
                    FirebaseHelper.uploadFile(conflictHash, conflictFile, relativePath, context,
                            new ConflictUploadCallback(this, file, conflictFile, localDir, relativePath,
                                    dirName, metadata, safeContinuation));
                } else {
                    FirebaseHelper.downloadFile(dirName, metadata, file, relativePath, context,
                            new ConflictDownloadCallback(this, file, conflictFile, localDir, relativePath,
                                    dirName, metadata, safeContinuation));
                }
                break;
            }
        }

        return safeContinuation.getOrThrow();
    }

    /** Download the file named [hash] from the server to the folder [localLocation] */
    public final void downloadFile(String hash, String remoteLocation,
                                   String localLocation, boolean
                                          force, Function0<Unit> callback) {
        // force decides whether an existing local file is replaced; see DownloadCallback.
        DownloadCallback downloadCallback = new DownloadCallback(this, localLocation, hash, force,
                remoteLocation, callback);
        h.c.e.s.d storageRoot = FirebaseHelper.storageRoot;
        // FetchMetadataTask gets the remote location and hash and passes its result to
        // downloadCallback.
        FirebaseHelper.execute(new FetchMetadataTask(remoteLocation, hash, downloadCallback));
    }

    public static final class SyncHelperCompanion {
        public SyncHelperCompanion(DefaultConstructorMarker marker) {
        }
    }
}
