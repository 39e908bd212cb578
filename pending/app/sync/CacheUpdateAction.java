/*
 * UploadAction passes this to FirebaseHelper.uploadFile. When run, it indexes the action's key
 * file under its user id, adds the tags of the note the index holds for that file, and then calls
 * g on the action's resume object.
 */
package app.sync;

import java.util.HashMap;

import app.notes.store.NoteMaps;
import app.notes.store.NoteMaps.UserFile;
import docs.JavaFileDoc;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheUpdateAction extends Lambda implements Function0<Unit> {
    public final UploadAction task;

    public CacheUpdateAction(UploadAction uploadAction) {
        super(0);
        this.task = uploadAction;
    }

    @Override
    public Unit invoke() {
        updateCache();
        return Unit.INSTANCE;
    }

    /**
     * Tags are added only if every link is present: the user's map, the entry under the file name,
     * and that entry's note. If any is null, tagging is skipped, but resume.g still runs.
     */
    private void updateCache() {
        NoteMaps.INSTANCE.indexFile(this.task.keyFile, this.task.userId);

        HashMap<String, UserFile> index = NoteMaps.secondaryIndex.get(this.task.userId);
        if (index != null) {

            UserFile keysUserFile = index.get(this.task.keyFile.getName());
            if (keysUserFile != null) {
                JavaFileDoc keysNote;
                if ((keysNote = keysUserFile.note) != null) {

                    NoteMaps.INSTANCE.addTags(keysNote);
                }
            }
        }
        this.task.resume.g(Unit.INSTANCE);
    }
}
