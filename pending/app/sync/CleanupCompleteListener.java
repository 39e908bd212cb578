/*
 * When the upload is cancelled, deletes the handler's local file and then reports status 1 through
 * the handler's callback.
 */
package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

public final class CleanupCompleteListener implements OnCanceledListener {
    public final UploadTaskHandler handler;

    public CleanupCompleteListener(UploadTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCanceled() {
        handler.file.delete();
        handler.callback.invoke(1);
    }
}
