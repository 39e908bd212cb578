package app.sync;

import kotlin.jvm.functions.Function0;

/**
 * One remote delete of FirebaseHelper.downloadFile, shared by its listeners: the hash of the
 * object and the callback that runs once it ends.
 */
public final class SyncStampHolder {
    public final String stamp;
    public final Function0 callback;

    public SyncStampHolder(String stamp, Function0 callback) {
        this.stamp = stamp;
        this.callback = callback;
    }
}
