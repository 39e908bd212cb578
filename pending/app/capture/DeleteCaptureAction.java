package app.capture;

import android.content.DialogInterface;

import com.weldera.cynedor.capture.CaptureConfigureActivity;

import app.notes.store.NoteMaps;

import java.io.File;
import java.util.HashMap;

/**
 * Deletes a capture: removes its "captures" note-map entry, removes the file if present, then
 * refreshes the list.
 */
public final class DeleteCaptureAction extends x.r.c.k implements x.r.b.p {

    public final File file;
    public final CaptureConfigureActivity activity;

    public DeleteCaptureAction(CaptureConfigureActivity activity, File file) {
        super(2);
        this.activity = activity;
        this.file = file;
    }

    @Override
    public Object j(Object dialogInterface, Object integer) {
        DialogInterface dialog = (DialogInterface) dialogInterface;
        x.r.c.j.f(dialog, "dialog");
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        HashMap<String, NoteMaps.Entry> captures = NoteMaps.forwardIndex.get("captures");
        // A missing "captures" map counts as empty, so the hash is null when the file has no
        // entry.
        NoteMaps.Entry entry = (captures == null ? new HashMap<String, NoteMaps.Entry>() : captures).get(this.file.getName());
        String hash = entry != null ? entry.hash : null;
        String name = this.file.getName();
        x.r.c.j.e(name, "capture.name");
        // The entry is removed even when the hash is null or the file is already gone.
        noteMaps.removeEntry(hash, name, "captures");
        File file = this.file;
        if (!file.exists()) {
            file = null;
        }
        if (file != null) {
            file.delete();
        }

        // Reloaded last, so the list no longer shows the deleted file.
        activity.captureAdapter.reloadFiles();
        return x.m.a;
    }
}
