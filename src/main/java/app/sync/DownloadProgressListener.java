package app.sync;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.OnPausedListener;

/**
 * A paused encrypted download deletes its temporary files, as a paused upload deletes its file
 * (UploadProgressListener).
 */
public final class DownloadProgressListener implements OnPausedListener<FileDownloadTask.TaskSnapshot> {
    public final DecryptRequest request;

    public DownloadProgressListener(DecryptRequest request) {
        this.request = request;
    }

    @Override
    public void onPaused(FileDownloadTask.TaskSnapshot snapshot) {
        request.encFile.delete();
        request.decFile.delete();
    }
}
