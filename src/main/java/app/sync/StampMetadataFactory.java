/*
 * Builds Firebase Storage metadata from a SyncState, with content type text/plain and custom keys
 * begin_stamp and end_stamp taken from state.begin and state.end. The shared instance holds no
 * state.
 */
package app.sync;

import com.weldera.cynedor.sync.SyncState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import com.google.firebase.storage.StorageMetadata;

/** A factory for storage metadata holding a sync state's begin and end stamps. */
public final class StampMetadataFactory extends Lambda implements Function1 {
    public static final StampMetadataFactory instance = new StampMetadataFactory();

    public StampMetadataFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        SyncState state = (SyncState) o;
        String beginStamp = state.begin;
        String endStamp = state.end;
        // Each call builds new metadata. Example: begin "a" and end "" give begin_stamp "a" and an
        // empty end_stamp.
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("text/plain").setCustomMetadata("begin_stamp", beginStamp).setCustomMetadata("end_stamp", endStamp).build();
        return metadata;
    }
}
