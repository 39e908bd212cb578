/*
 * When the upload pauses, deletes the holder's local file but leaves the task and onDone
 * untouched, so no completion is signalled.
 */
package app.sync;

import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.UploadTask;

public final class UploadProgressListener implements OnPausedListener<UploadTask.TaskSnapshot> {
    public final UploadHolder holder;

    public UploadProgressListener(UploadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPaused(UploadTask.TaskSnapshot uploadTaskSnapshot) {
        holder.file.delete();
    }
}
