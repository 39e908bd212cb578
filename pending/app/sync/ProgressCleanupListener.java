/*
 * Ignores its argument, dismisses the progress and deletes the source and temp files, but unlike
 * the cancel and failure listeners it never calls onDone.
 */
package app.sync;

/**
 * A handler that removes the upload's files.
 */

public final class ProgressCleanupListener<ProgressT> implements h.c.e.s.g {
    public final UploadForUser upload;

    public ProgressCleanupListener(UploadForUser upload) {
        this.upload = upload;
    }

    @Override
    public void a(Object o) {
        upload.progress.dismiss();
        upload.sourceFile.delete();
        upload.tempFile.delete();
    }
}
