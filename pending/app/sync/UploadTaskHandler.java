package app.sync;

import java.io.File;

public final class UploadTaskHandler extends x.r.c.k implements x.r.b.l {
    public final File file;
    public final x.r.b.l callback;

    public UploadTaskHandler(File uploadFile, x.r.b.l onDone) {
        super(1);
        this.file = uploadFile;
        this.callback = onDone;
    }

    @Override // x.r.b.l
    public Object m(Object value) {
        h.c.e.s.f0 task = (h.c.e.s.f0) value;
        x.r.c.j.f(task, "task");
        // Listener slots match SyncStateUploader: progress, cancel, failure, success. The same
        // task is returned so the call can be chained.
        task.r(new UploadProgressCleanupListener(this));
        task.p(new CleanupCompleteListener(this));
        task.q(new UploadFailureHandler(this));
        task.s(new UploadSuccessListener<>(this));
        return task;
    }
}
