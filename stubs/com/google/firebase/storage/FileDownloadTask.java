// Stand-in for com.google.firebase.storage.FileDownloadTask (Firebase Storage is not served here):
// the task StorageReference.getFile returns.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask() {
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
