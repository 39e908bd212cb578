/*
 * On upload failure, deletes the holder's local file, then signals completion through onDone,
 * exactly as a successful upload does.
 */
package app.sync;

import com.google.android.gms.tasks.OnFailureListener;

public final class UploadFailureListener implements OnFailureListener {
    public final UploadHolder holder;

    public UploadFailureListener(UploadHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(Exception exception) {
        holder.file.delete();
        holder.onDone.invoke();
    }
}
