/*
 * On a paused upload, deletes the handler's local file and reports status 1 to its callback, the
 * same reaction as on cancellation.
 */
package app.sync;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressCleanupListener implements OnPausedListener<UploadTask.TaskSnapshot> {
    public final UploadTaskHandler handler;

    public UploadProgressCleanupListener(UploadTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPaused(UploadTask.TaskSnapshot uploadTaskSnapshot) {
        handler.file.delete();
        handler.callback.invoke(1);
    }
}
