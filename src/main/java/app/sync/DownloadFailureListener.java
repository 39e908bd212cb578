package app.sync;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed encrypted download deletes its temporary files and calls onDone, as a failed upload
 * does (UploadFailureListener); the target file is left as it was.
 */
public final class DownloadFailureListener implements OnFailureListener {
    public final DecryptRequest request;

    public DownloadFailureListener(DecryptRequest request) {
        this.request = request;
    }

    @Override
    public final void onFailure(Exception exception) {
        request.encFile.delete();
        request.decFile.delete();
        request.onDone.invoke();
    }
}
