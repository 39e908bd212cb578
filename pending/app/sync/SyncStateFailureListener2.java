/*
 * Handles a failed sync-state download: logs it, removes the temporary file and maps the storage
 * error to a status code for the downloader's callback, passing a null state in both cases.
 */
package app.sync;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

import kotlin.Unit;

public final class SyncStateFailureListener2 implements OnFailureListener {
    public final SyncStateTaskHandler handler;

    public SyncStateFailureListener2(SyncStateTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.e("SyncStateFirebaseOperations", "Download syncstate failed");
        // Deleted before the error is classified, independent of which code is reported.
        handler.tempFile.delete();
        // A sync state that doesn't exist is reported with code 1, any other error with code 2
        FirebaseHelper.handleStorageError(exception, (StorageException storageException) -> {
            if (storageException.getErrorCode() != StorageException.ERROR_OBJECT_NOT_FOUND) {
                handler.downloader.callback.invoke(2, null);
            } else {
                handler.downloader.callback.invoke(1, null);
            }
            return Unit.INSTANCE;
        });
    }
}
