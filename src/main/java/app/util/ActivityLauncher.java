/*
 * Starts app activities for a result, putting string, boolean and int maps into the Intent as
 * extras. The launchListCreate overloads go through launchListCreate$default, whose mask bits
 * decide which optional maps are dropped before the note's name and its pinned and syncable flags
 * are added. launchCapture goes through startActivityWithExtras$default with request code 9.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.weldera.cynedor.ListCreateActivity;
import com.weldera.cynedor.capture.CaptureCreateActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.notes.store.NoteMaps;
import app.prefs.SettingsStore;
import kotlin.collections.CollectionsKt;

public final class ActivityLauncher {
    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    public static void launchListCreate$default(ActivityLauncher launcher, Activity from, int requestCode, String listId,
            File listFile, Map extras, Map flags, Map intFlags, int mask) {
        // Bit 0x10 drops extras and bit 0x40 drops intFlags; the flags argument is never read,
        // because the boolean map is always rebuilt below.
        Map listExtras = (mask & 0x10) != 0 ? null : extras;
        Map listIntFlags = (mask & 0x40) != 0 ? null : intFlags;
        // When the caller's map is kept, ListName is written into that same map, so the caller
        // sees the added entry.
        Map e = listExtras == null ? new LinkedHashMap<>() : listExtras;
        if (listId != null) {
            e.put("ListName", listId);
        }
        Map<String, Boolean> f = new LinkedHashMap<>();
        // Pinned when listId appears among the stored pinned notes; a null listId adds no ListName
        // but is still looked up here.
        f.put("NoteIsPinned", CollectionsKt.contains(SettingsStore.getPinnedNotes$default(SettingsStore.INSTANCE, from, null, 2), listId));
        // True when there is no file, the file is over 1048576 bytes (1 MiB), or listId is absent
        // from NoteMaps.listNames(); a 2,000,000-byte file gives true without the list being
        // consulted.
        f.put("NoteIsSyncable",
                // check if note is too large
                listFile == null || listFile.length() > 1048576
                        // check if note hash is not being tracked
                        || !CollectionsKt.contains(NoteMaps.listNames(), listId));
        launcher.startActivityWithExtras(from, ListCreateActivity.class, requestCode, e, f, listIntFlags);
    }

    /**
     * Opens a note in ListCreateActivity with no extra values, as launchListCreate$default does
     * with every optional argument left out.
     */
    public static void launchListCreate(Activity from, int requestCode, String listId, File listFile) {
        // 0x70 sets bit 0x10, so the null extras are replaced by a fresh map that holds only
        // ListName.
        launchListCreate$default(INSTANCE, from, requestCode, listId, listFile, null, null, null, 0x70);
    }

    /**
     * Opens a note in ListCreateActivity with the given extra values besides its name.
     */
    public static void launchListCreate(Activity from, int requestCode, String listId, File listFile, Map extras) {
        launchListCreate$default(INSTANCE, from, requestCode, listId, listFile, extras, null, null, 0x60);
    }

    public static void startActivityWithExtras$default(ActivityLauncher launcher, Activity from, Class to, int requestCode,
            Map extras, Map flags, Map intFlags, int mask) {
        // Only bit 8 is checked, and flags and intFlags are not passed on, so launches through
        // here carry string extras only.
        launcher.startActivityWithExtras(from, to, requestCode, (mask & 8) != 0 ? null : extras, null, null);
    }

    public final <T extends Activity> void startActivityWithExtras(Activity from, Class<T> to, int requestCode,
            Map<String, String> extras, Map<String, Boolean> flags, Map<String, Integer> intFlags) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (flags != null) {
            for (Map.Entry<String, Boolean> entry : flags.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().booleanValue());
            }
        }
        if (intFlags != null) {
            for (Map.Entry<String, Integer> entry : intFlags.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().intValue());
            }
        }
        from.startActivityForResult(intent, requestCode);
    }

    public final void launchCapture(Activity from, Map<String, String> extras) {
        Map captureExtras = extras == null ? new LinkedHashMap<>() : extras;
        startActivityWithExtras$default(this, from, CaptureCreateActivity.class, 9, captureExtras, null, null, 48);
    }
}
