/*
 * On cancellation of the sync-state download, only the temporary file is deleted; the downloader's
 * callback is not invoked.
 */
package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

public final class SyncStateCompleteListener implements OnCanceledListener {
    public final SyncStateTaskHandler handler;

    public SyncStateCompleteListener(SyncStateTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCanceled() {
        handler.tempFile.delete();
    }
}
