/*
 * Attaches the pause, cancel, failure and success listeners to a sync-state download task and
 * returns the same task. Each listener shares this handler to reach the temporary file and the
 * downloader's callback.
 */
package app.sync;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SyncStateTaskHandler extends Lambda implements Function1<FileDownloadTask, FileDownloadTask> {
    public final File tempFile;
    public final SyncStateDownloader downloader;

    public SyncStateTaskHandler(File tempFile, SyncStateDownloader downloader, FirebaseUser user) {
        super(1);
        this.tempFile = tempFile;
        this.downloader = downloader;
    }

    @Override
    public FileDownloadTask invoke(FileDownloadTask task) {
        // The order of registration does not decide the outcome; a finished task fires only one of
        // failure or success.
        task.addOnPausedListener(new SyncStateProgressListener2(this));
        task.addOnCanceledListener(new SyncStateCompleteListener(this));
        task.addOnFailureListener(new SyncStateFailureListener2(this));
        task.addOnSuccessListener(new SyncStateReadListener(this));
        return task;
    }
}
