package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import kotlin.jvm.internal.Intrinsics;

public final class MetadataSuccessListener implements OnSuccessListener {
    public final SyncFailureHolder owner;

    public MetadataSuccessListener(SyncFailureHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.g
    public void onSuccess(Object value) {
        StorageMetadata metadata = (StorageMetadata) value;
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        // onSuccess receives 0 and the
        // metadata.
        String tag = "FirebaseHelper";
        this.owner.onSuccess.invoke(0, metadata);
    }
}
