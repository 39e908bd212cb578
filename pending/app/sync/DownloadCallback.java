/*
 * Reconciles one note hash in the local directory dirName after the remote metadata fetch, and
 * finishes by invoking callback. Mode 0 first removes a local copy that is kept under a name other
 * than the remote one. It then downloads into the app directory, or, if the file already exists
 * and force is false, hands off to ExistingFileCoroutine. Mode 1 drops the local entry and its
 * file. Any other mode does nothing.
 */
package app.sync;

import android.content.Context;

import app.notes.store.NoteMaps;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class DownloadCallback extends Lambda implements Function2 {
    public final SyncHelper helper;
    public final String dirName;
    public final String hash;
    public final boolean force;
    public final String remoteLocation;
    public final Function0 callback;

    public DownloadCallback(SyncHelper helper,
                            String dirName, String hash, boolean force, String remoteLocation,
                            Function0 callback) {
        super(2);
        this.helper = helper;
        this.dirName = dirName;
        this.hash = hash;
        this.force = force;
        this.remoteLocation = remoteLocation;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // The first argument is the mode and the second is the metadata, which may be null; the
        // casts throw if the types differ.
        int mode = ((Number) o).intValue();
        h.c.e.s.j metadata = (h.c.e.s.j) o1;
        switch (mode) {
            case 0: {
                String remoteName = null;
                if (metadata != null) {
                    remoteName = metadata.a("name");
                }

                NoteMaps noteMaps = NoteMaps.instance;
                // byHash is keyed by directory name and then by hash; if either lookup misses, the
                // cleanup is skipped.
                HashMap<String, NoteMaps.LastNoteInfo> dirEntries = NoteMaps.byHash.get(dirName);
                if (dirEntries != null) {
                    NoteMaps.LastNoteInfo entry = dirEntries.get(hash);
                    if (entry != null) {
                        File oldFile = entry.file;
                        if (oldFile != null) {
                            // only a local copy stored under another name is removed
                            if (Intrinsics.areEqual(oldFile.getName(), remoteName)) {
                                oldFile = null;
                            }

                            if (oldFile != null) {
                                // The entry is removed by hash and old name, so NoteMaps no longer
                                // lists a file that is about to be deleted.
                                noteMaps.removeEntry(hash, oldFile.getName(), dirName);
                                oldFile.delete();
                            }
                        }
                    }
                }

                Context context = helper.context;
                // getDir with mode 0 opens, or creates, the app-private directory named dirName.
                File dir = context.getDir(dirName, 0);
                // Without metadata or a "name" entry there is no file name, so nothing is downloaded.
                if (remoteName == null) {
                    callback.invoke();
                    break;
                }
                File file = new File(dir, remoteName);
                // Names such as "../x" resolve outside dir; they are not written, and only the
                // callback runs.
                if (!isInsideDir(dir, file)) {
                    callback.invoke();
                    break;
                }
                // Without force, an existing file is not overwritten; the ExistingFileCoroutine
                // path below handles it instead.
                if (!force && file.exists()) {
                    file = null;
                }
                if (file != null) {
                    // DownloadFinishedCallback gets this instance, the target file and the
                    // metadata, so reporting completion is left to it.
                    FirebaseHelper.downloadFile(hash, metadata, file, remoteLocation, helper.context,
                            new DownloadFinishedCallback(file, this, metadata));
                    break;
                }

                // Reached only when the file already exists and force is false.
                h.c.b.c.a.v1(helper.scope, null, 0,
                        new ExistingFileCoroutine(null, remoteName, this, metadata), 3, null);
                break;
            }
            case 1: {
                // Mode 1 removes whatever file the maps hold for this hash, whatever its name,
                // before signalling completion.
                NoteMaps noteMaps = NoteMaps.instance;
                HashMap<String, NoteMaps.LastNoteInfo> dirEntries = NoteMaps.byHash.get(dirName);
                if (dirEntries != null) {
                    NoteMaps.LastNoteInfo entry = dirEntries.get(hash);
                    if (entry != null) {
                        File f = entry.file;
                        if (f != null) {
                            noteMaps.removeEntry(hash, f.getName(), dirName);
                            f.delete();
                        }
                    }
                }

                callback.invoke();
                break;
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Canonical paths resolve "." , ".." and symbolic links, so a prefix test is enough. The
     * trailing separator stops a sibling such as "notes2" from matching dir "notes". An
     * IOException counts as outside. Example: dir /d/notes with name "../x" gives /d/x, which
     * lacks the prefix "/d/notes/".
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
