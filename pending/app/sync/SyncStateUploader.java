package app.sync;

import com.google.firebase.auth.FirebaseUser;

import java.io.File;

public final class SyncStateUploader extends x.r.c.k implements x.r.b.l {
    public final File file;
    public final SyncStateUploadAction helper;

    public SyncStateUploader(File outputFile, SyncStateUploadAction uploadAction, FirebaseUser user) {
        super(1);
        this.file = outputFile;
        this.helper = uploadAction;
    }

    @Override // x.r.b.l
    public Object m(Object value) {
        h.c.e.s.f0 task = (h.c.e.s.f0) value;
        x.r.c.j.f(task, "task");
        // Every listener here deletes the serialized state file; only failure and success also
        // call onUploadDone.
        task.r(new SyncStateProgressListener<>(this));
        task.p(new SyncStateCanceledListener(this));
        task.q(new SyncStateFailureListener(this));
        task.s(new SyncStateSuccessListener<>(this));
        return task;
    }
}
