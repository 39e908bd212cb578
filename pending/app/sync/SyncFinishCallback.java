package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Finishes the sync process with the value passed to it
 */
public final class SyncFinishCallback extends Lambda implements Function1<String, Unit> {
    public final SyncFlow outer;
    public final Function1<? super Integer, Unit> callback;

    public SyncFinishCallback(SyncFlow outer, Function1<? super Integer, Unit> callback) {
        super(1);
        this.outer = outer;
        this.callback = callback;
    }

    /**
     * A value of the text "null", as produced by SyncStateEndStampReader for missing metadata, is
     * not blank, so it takes the check branch.
     */
    @Override
    public Unit invoke(String remoteSyncEndStamp) {
        // No value: create and upload a new key
        if (remoteSyncEndStamp == null || StringsKt.isBlank(remoteSyncEndStamp)) {
            // A null or blank value means there is nothing to match, so a fresh key is generated
            // and uploaded with the caller's callback.
            outer.keyUploader.uploadNewKey(callback);
        } else if (!StringsKt.isBlank(remoteSyncEndStamp)) {
            // Otherwise check the value in a coroutine of the key holder's scope
            h.c.b.c.a.v1(outer.keyHolder.scope, null, 0, new KeyCheckCoroutine(this, remoteSyncEndStamp, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
