package app.sync;

import android.content.Context;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * One encrypted download of FirebaseHelper.downloadToFile, shared by its listeners: the two
 * temporary files (as downloaded, and decrypted), the file they end up in, the action that sets
 * its modified time, and the callback that runs once the download ends.
 */
public final class DecryptRequest {
    public final Context context;
    public final File encFile;
    public final File decFile;
    public final File targetFile;
    public final Function0 onDecrypted;
    public final Function0 onDone;

    public DecryptRequest(Context context, File encFile, File decFile, File targetFile, Function0 onDecrypted, Function0 onDone) {
        this.context = context;
        this.encFile = encFile;
        this.decFile = decFile;
        this.targetFile = targetFile;
        this.onDecrypted = onDecrypted;
        this.onDone = onDone;
    }
}
