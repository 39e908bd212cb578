/*
 * Delete-confirmation handler for a list note open in ListCreateActivity. On click it logs a
 * DeleteNoteEvent, deletes the note file from the given directory, calls NoteMaps.removeEntry for
 * the note's hash and file name under "lists", and rewrites the excluded-notes setting from the
 * current set and that hash. It then unpins the note if the activity is pinned, runs the
 * activity's beforeSave hook and finishes the activity.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import com.weldera.cynedor.ListCreateActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.DeleteNoteEvent;
import app.sync.FirebaseHelper;
import app.prefs.SettingsStore;
import app.notes.store.NoteMaps;

import java.io.File;
import java.util.Set;

import x.m;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

public final class ListDeleteConfirm extends k implements p<DialogInterface, Integer, m> {
    public final ListCreateActivity activity;
    public final File dir;
    public final String fileName;

    @Override // x.r.b.p
    public m j(DialogInterface dialogInterface, Integer num) {
        num.intValue();
        j.f(dialogInterface, "dialog");
        FirebaseAnalytics analytics = ListCreateActivity.getAnalytics(this.activity);
        j.f(analytics, "firebaseAnalytics");
        FirebaseHelper.logEvent(new DeleteNoteEvent(analytics));
        File file = new File(this.dir, this.fileName);
        // A missing file is skipped without error, and the remaining cleanup still runs, so an
        // already removed note still loses its index entry and pin.
        if (!file.exists()) {
            file = null;
        }
        if (file != null) {
            file.delete();
        }
        // Without an CYNEDOR_HASH value, the index and excluded-notes updates are skipped, but the
        // file deletion still happens.
        String noteHash = this.activity.noteData.f("CYNEDOR_HASH");
        if (noteHash != null) {
            NoteMaps.INSTANCE.removeEntry(noteHash, this.fileName, "lists");
            SettingsStore settingsStore = SettingsStore.INSTANCE;
            ListCreateActivity listCreateActivity = this.activity;
            Set excluded = SettingsStore.getExcludedNotes$default(settingsStore, listCreateActivity, null, 2);
            settingsStore.setExcludedNotes(listCreateActivity, x.n.h_2.o(excluded, noteHash));
        }
        // autoSave is cleared before beforeSave and finish() run, matching the discard path.
        this.activity.autoSave = false;
        ListCreateActivity pinnedActivity = this.activity.isPinned ? this.activity : null;
        // Unpinning uses the same fileName that was just deleted.
        if (pinnedActivity != null) {
            SettingsStore.INSTANCE.setPinned(pinnedActivity, this.fileName, false);
        }
        w.u.m.j(this.activity);
        this.activity.beforeSave.invoke();
        this.activity.finish();
        return m.a;
    }

    public ListDeleteConfirm(ListCreateActivity listCreateActivity, File file, String str) {
        super(2);
        this.activity = listCreateActivity;
        this.dir = file;
        this.fileName = str;
    }
}
