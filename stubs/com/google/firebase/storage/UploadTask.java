// Stand-in for com.google.firebase.storage.UploadTask (Firebase Storage is not served here): the
// task StorageReference.putFile returns.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask() {
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
