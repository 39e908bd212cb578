/*
 * Deletes a capture once its confirmation dialog is accepted. It removes the capture's entry from
 * the captures section of NoteMaps, deletes the file if it still exists, and reloads the
 * activity's capture list. The reload comes last, so the list reflects both removals.
 */
package app.capture;

import android.content.DialogInterface;

import com.weldera.cynedor.capture.CaptureConfigureActivity;

import app.notes.store.NoteMaps;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteCaptureAction extends Lambda implements Function2 {

    public final File file;
    public final CaptureConfigureActivity activity;

    public DeleteCaptureAction(CaptureConfigureActivity activity, File file) {
        super(2);
        this.activity = activity;
        this.file = file;
    }

    /**
     * The button index is ignored; the dialog is only checked for null.
     */
    @Override
    public Object invoke(Object dialogInterface, Object integer) {
        DialogInterface dialog = (DialogInterface) dialogInterface;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        HashMap<String, NoteMaps.UserFile> captures = NoteMaps.secondaryIndex.get("captures");
        // If there is no captures map or no entry under the file name, the hash passed to
        // removeEntry is null.
        NoteMaps.UserFile entry = (captures == null ? new HashMap<String, NoteMaps.UserFile>() : captures).get(this.file.getName());
        String hash = entry != null ? entry.hash : null;
        String name = this.file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "capture.name");
        noteMaps.removeEntry(hash, name, "captures");
        File file = this.file;
        // The existence check skips delete for a file that is already gone.
        if (!file.exists()) {
            file = null;
        }
        if (file != null) {
            file.delete();
        }

        activity.captureAdapter.reloadFiles();
        return Unit.INSTANCE;
    }
}
