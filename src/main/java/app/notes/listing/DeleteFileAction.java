/*
 * Dialog button action that deletes a note file and the records tied to it. It first drops the
 * file's entry from the "lists" map and removes its hash from the excluded-notes setting. It then
 * deletes the file from the directory and, when asked, unpins it before refreshing the activity's
 * note views. Whatever was found, it ends by starting AppService and updating all widgets.
 */
package app.notes.listing;

import android.content.Context;
import android.content.DialogInterface;

import com.weldera.cynedor.AppService;
import com.weldera.cynedor.main.MainActivity;
import com.weldera.cynedor.widget.WidgetProvider;

import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;

import java.io.File;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteFileAction extends Lambda implements Function2 {
    public final boolean $clearActivity;
    public final File $directory;
    public final String $fileName;
    public final FragmentRef $host;

    @Override
    public Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        DialogInterface p1 = (DialogInterface) o;
        Intrinsics.checkNotNullParameter(p1, "<anonymous parameter 0>");
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        NoteMaps.UserFile userFile = (NoteMaps.UserFile) noteMaps.getLists().get(this.$fileName);
        // Skipped when the name has no entry or the entry has no hash, since the hash is needed
        // both to remove the entry and to take it out of the excluded set.
        if (!(userFile == null || userFile.hash == null)) {
            noteMaps.removeEntry(userFile.hash, this.$fileName, "lists");
            SettingsStore settingsStore = SettingsStore.INSTANCE;
            Set set = SettingsStore.getExcludedNotes$default(settingsStore, NoteListingFragment.getContextOf(this.$host.this$0), null, 2);
            // Writes back the excluded set minus this hash; a set without the hash is written back
            // unchanged.
            settingsStore.setExcludedNotes(NoteListingFragment.getContextOf(this.$host.this$0), SetsKt.minus(set, userFile.hash));
        }
        File file = new File(this.$directory, this.$fileName);
        // A missing file skips the unpin and refresh steps, but not the service start and widget
        // update below.
        if (!file.exists()) {
            file = null;
        }
        if (file != null) {
            file.delete();
            NoteListingFragment noteListingFragment = this.$host.this$0;
            // Unpinning happens only when the action was built with clearActivity true.
            if (!this.$clearActivity) {
                noteListingFragment = null;
            }
            if (noteListingFragment != null) {
                SettingsStore settingsStore2 = SettingsStore.INSTANCE;
                Context context = NoteListingFragment.getContextOf(noteListingFragment);
                settingsStore2.setPinnedNote(context, this.$fileName, false);
            }
            MainActivity.refreshNotes$default(NoteListingFragment.getActivityOf(this.$host.this$0), null, null, null, 7);
            MainActivity.loadNoteList$default(NoteListingFragment.getActivityOf(this.$host.this$0), null, null, 3);
        }
        AppService.start(NoteListingFragment.getContextOf(this.$host.this$0));
        WidgetProvider.updateAllWidgets(NoteListingFragment.getContextOf(this.$host.this$0));

        return Unit.INSTANCE;
    }

    public DeleteFileAction(FragmentRef fragmentRef, String str, File file, boolean z) {
        super(2);
        this.$host = fragmentRef;
        this.$fileName = str;
        this.$directory = file;
        this.$clearActivity = z;
    }
}
