/*
 * After a successful upload, deletes the holder's local file and then calls onDone; the file is
 * removed first so it is gone when onDone runs.
 */
package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

public final class UploadSuccessListener2 implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final UploadHolder holder;

    public UploadSuccessListener2(UploadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot uploadTaskSnapshot) {
        holder.file.delete();
        holder.onDone.invoke();
    }
}
