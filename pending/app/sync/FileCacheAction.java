/*
 * When run, indexes one file under the given key, adds the tags of the note the index holds for
 * that file, and then calls g on resume.
 */
package app.sync;

import java.io.File;
import java.util.HashMap;

import app.notes.store.NoteMaps;
import app.notes.store.NoteMaps.UserFile;
import docs.JavaFileDoc;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FileCacheAction extends Lambda implements Function0<Unit> {
    public final File file;
    public final String key;
    public final x.o.d resume;

    public FileCacheAction(SyncHelper syncHelper, File file, File file2, String key, String relativePath, String name, h.c.e.s.j storage, x.o.d resume) {
        super(0);
        this.file = file;
        this.key = key;
        this.resume = resume;
    }

    @Override
    public Unit invoke() {
        updateCache();
        return Unit.INSTANCE;
    }

    /**
     * indexFile runs first so the lookup below can find an entry for this file. The secondary
     * index is keyed by the key and then by the bare file name.
     */
    private void updateCache() {
        NoteMaps.INSTANCE.indexFile(this.file, this.key);
        HashMap<String, UserFile> index = NoteMaps.secondaryIndex.get(this.key);
        if (index != null) {
            UserFile doc = index.get(this.file.getName());

            // If the key has no map, the name has no entry, or the entry has no note, no tags are
            // added.
            if (doc != null) {
                JavaFileDoc note;
                if ((note = doc.note) != null) {

                    NoteMaps.INSTANCE.addTags(note);
                }
            }
        }

        // Reached on every path, including a missing index entry or a missing note, so g is always
        // called once indexing returns.
        this.resume.g(Unit.INSTANCE);
    }
}
