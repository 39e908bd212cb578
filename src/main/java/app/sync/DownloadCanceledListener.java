package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

/**
 * A cancelled encrypted download deletes its temporary files, as a cancelled upload deletes its
 * file (UploadCompleteListener).
 */
public final class DownloadCanceledListener implements OnCanceledListener {
    public final DecryptRequest request;

    public DownloadCanceledListener(DecryptRequest request) {
        this.request = request;
    }

    @Override
    public final void onCanceled() {
        request.encFile.delete();
        request.decFile.delete();
    }
}
