package app.sync;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.UploadTask;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class SyncStateUploader extends Lambda implements Function1 {
    public final File file;
    public final SyncStateUploadAction helper;

    public SyncStateUploader(File outputFile, SyncStateUploadAction uploadAction, FirebaseUser user) {
        super(1);
        this.file = outputFile;
        this.helper = uploadAction;
    }

    @Override // x.r.b.l
    public Object invoke(Object value) {
        UploadTask task = (UploadTask) value;
        Intrinsics.checkNotNullParameter(task, "task");
        // Every listener here deletes the serialized state file; only failure and success also
        // call onUploadDone.
        task.addOnPausedListener(new SyncStateProgressListener(this));
        task.addOnCanceledListener(new SyncStateCanceledListener(this));
        task.addOnFailureListener(new SyncStateFailureListener(this));
        task.addOnSuccessListener(new SyncStateSuccessListener(this));
        return task;
    }
}
