package app.sync;

/**
 * Removes the upload's files and finishes it when the task is cancelled.
 */

public final class CancelCleanupListener implements h.c.b.b.j.d {
    public final UploadForUser upload;

    public CancelCleanupListener(UploadForUser upload) {
        this.upload = upload;
    }

    @Override
    public final void d() {
        upload.progress.dismiss();
        upload.sourceFile.delete();
        upload.tempFile.delete();
        // onDone runs last, after the progress is dismissed and both files are deleted.
        upload.onDone.invoke();
    }
}
