/*
 * When the sync-state download pauses, deletes its temporary file without reporting anything to
 * the callback; the task itself is left as it is.
 */
package app.sync;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnPausedListener;

public final class SyncStateProgressListener2 implements OnPausedListener<FileDownloadTask.TaskSnapshot> {
    public final SyncStateTaskHandler handler;

    public SyncStateProgressListener2(SyncStateTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPaused(FileDownloadTask.TaskSnapshot fileDownloadTaskSnapshot) {
        handler.tempFile.delete();
    }
}
