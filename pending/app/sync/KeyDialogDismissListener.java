/*
 * Resumes the dialog factory's suspended continuation with whatever text is in the key field when
 * the dialog closes, however it was closed, so an empty string can come through.
 */
package app.sync;

import android.content.DialogInterface;
import android.widget.EditText;

public final class KeyDialogDismissListener implements DialogInterface.OnDismissListener {
    public final KeyDialogFactory factory;
    public final EditText input;

    public KeyDialogDismissListener(KeyDialogFactory factory, EditText input) {
        this.factory = factory;
        this.input = input;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        factory.continuation.resumeWith(input.getText().toString());
    }
}
