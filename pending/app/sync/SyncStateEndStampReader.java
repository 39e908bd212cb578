/*
 * Adapts a status-and-metadata callback into a single text callback by extracting the custom
 * end_stamp entry. The status code is not looked at, and a missing metadata object is treated like
 * a missing entry.
 */
package app.sync;

import com.google.firebase.storage.StorageMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the end stamp from the storage metadata of a sync-state
 */
public final class SyncStateEndStampReader extends Lambda implements Function2<Integer, StorageMetadata, Unit> {
    public final Function1<? super String, ?> callback;

    public SyncStateEndStampReader(Function1<? super String, ?> callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer statusCode, StorageMetadata syncState) {
        callback.invoke(String.valueOf(syncState != null ? syncState.getCustomMetadata("end_stamp") : null));
        return Unit.INSTANCE;
    }
}
