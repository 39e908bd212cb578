package app.sync;

import com.weldera.cynedor.sync.SyncState;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class SyncStateReadListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final SyncStateTaskHandler handler;

    public SyncStateReadListener(SyncStateTaskHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot fileDownloadTaskSnapshot) {
        // The file must be read before it is deleted below. A parse failure in from() means
        // neither the deletion nor the callback runs.
        // Instead the catch below deletes it and reports code 2, as for any other failed download.
        try {
            SyncState remoteSyncState = SyncState.Companion.from(FilesKt.readText(handler.tempFile, Charsets.UTF_8));
            handler.tempFile.delete();
            // Code 0 reports success together with the parsed remote state.
            handler.downloader.callback.invoke(0, remoteSyncState);
        } catch (Exception unreadable) {
            handler.tempFile.delete();
            handler.downloader.callback.invoke(2, null);
        }
    }
}
