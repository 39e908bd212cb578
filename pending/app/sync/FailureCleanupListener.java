package app.sync;

/**
 * Removes the upload's files and finishes it when the task fails.
 */

public final class FailureCleanupListener implements h.c.b.b.j.f {
    public final UploadForUser upload;

    public FailureCleanupListener(UploadForUser upload) {
        this.upload = upload;
    }

    @Override
    public final void c(Exception exception) {
        upload.progress.dismiss();
        exception.getMessage();
        upload.sourceFile.delete();
        upload.tempFile.delete();
        // onDone runs after cleanup, so it sees both files already deleted whatever the exception.
        upload.onDone.invoke();
    }
}
