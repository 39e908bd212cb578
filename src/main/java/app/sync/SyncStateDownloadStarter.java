/*
 * Given the signed-in user, resolves the storage reference of their sync-state object and passes
 * it with the status-and-metadata callback to FirebaseHelper.awaitReference; nothing is downloaded
 * here. The callback's argument types match SyncStateEndStampReader.
 */
package app.sync;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import app.capture.CaptureUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SyncStateDownloadStarter extends Lambda<Unit> implements Function1<FirebaseUser, Unit> {
    public final Function2<? super Integer, ? super StorageMetadata, ?> callback;

    public SyncStateDownloadStarter(Function2<? super Integer, ? super StorageMetadata, ?> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(FirebaseUser firebaseUser) {
        StorageReference reference = FirebaseHelper.storage.getReference().child(CaptureUtilsKt.syncStatePath(firebaseUser));
        FirebaseHelper.awaitReference(reference, callback);
        return Unit.INSTANCE;
    }
}
