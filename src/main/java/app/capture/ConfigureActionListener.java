package app.capture;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.weldera.cynedor.R;
import com.weldera.cynedor.capture.CaptureConfigureActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.cynedor.ui.DialogClickAdapter;
import app.util.ActivityLauncher;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Click on a row of the capture list. Action 0 opens the capture in CaptureCreateActivity for
 * editing, with its name and stored JSON; action 1 asks before deleting it. position is the row
 * the listener was bound to.
 */
public final class ConfigureActionListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final CaptureConfigureAdapter adapter;

    public ConfigureActionListener(int action, int position, CaptureConfigureAdapter adapter) {
        this.action = action;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CaptureConfigureActivity activity = adapter.getActivity();
        File file = adapter.fileAt(position);
        if (action == 0) {
            // The result comes back to CaptureConfigureActivity with request code 9, which
            // renames and rewrites the file.
            Map<String, String> extras = new LinkedHashMap<>();
            extras.put("CaptureName", file.getName());
            extras.put("CaptureData", FilesKt.readText(file, Charsets.UTF_8));
            ActivityLauncher.INSTANCE.launchCapture(activity, extras);
        } else {
            // Kept in the activity, which cancels it in onStop.
            activity.dialog = new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.capture_confirm_delete, file.getName()))
                    .setPositiveButton(R.string.capture_delete, new DialogClickAdapter(new DeleteCaptureAction(activity, file)))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
