/*
 * On upload cancellation, deletes the holder's local file only; unlike failure and success, onDone
 * is not called.
 */
package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

public final class UploadCompleteListener implements OnCanceledListener {
    public final UploadHolder holder;

    public UploadCompleteListener(UploadHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCanceled() {
        holder.file.delete();
    }
}
