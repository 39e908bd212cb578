package app.sync;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * One encrypted upload of FirebaseHelper.uploadEncrypted, shared by its listeners: the temporary
 * encrypted file and the callback that runs once the upload ends.
 */
public final class UploadHolder {
    public final File file;
    public final Function0 onDone;

    public UploadHolder(File file, Function0 onDone) {
        this.file = file;
        this.onDone = onDone;
    }
}
