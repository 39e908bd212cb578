/*
 * Decides whether remote metadata shows a sync begun with this stamp and not yet ended, and passes
 * the answer to the callback as a Boolean.
 */
package app.sync;

import java.util.Objects;

import com.google.firebase.storage.StorageMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class StampCheck extends Lambda implements Function2 {
    public final Function1 callback;
    public final String stamp;

    public StampCheck(Function1 callback, String stamp) {
        super(2);
        this.callback = callback;
        this.stamp = stamp;
    }

    @Override
    public Unit invoke(Object num, Object storage) {
        check(((Number) num).intValue(), (StorageMetadata) storage);
        return Unit.INSTANCE;
    }

    // Passes true only when the remote begin stamp is ours and no end stamp is set
    private void check(int requestID, StorageMetadata storage) {
        // Any request code other than 0 answers false without reading the metadata.
        if (requestID == 0) {
            String origin = null;
            String id = null;
            if (storage != null) {
                origin = storage.getCustomMetadata("begin_stamp");
                id = storage.getCustomMetadata("end_stamp");
            }

            // Objects.equals tolerates nulls. With null metadata or no end_stamp, id is null,
            // which never equals "", so the answer is false. With begin_stamp equal to stamp and
            // end_stamp "", the answer is true.
            this.callback.invoke(Objects.equals(this.stamp, origin) && Objects.equals(id, ""));
        } else {
            this.callback.invoke(Boolean.FALSE);
        }
    }
}
