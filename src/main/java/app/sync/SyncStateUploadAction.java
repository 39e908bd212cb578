package app.sync;

import android.net.Uri;

import app.capture.CaptureUtilsKt;

import com.weldera.cynedor.sync.SyncState;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;

/**
 * Serializes the given SyncState to a temp file and uploads it to the user's sync-state path;
 * onUploadDone runs after failure or success.
 */
public final class SyncStateUploadAction extends Lambda implements Function1 {
    public final SyncState state;
    public final Function0 onUploadDone;

    public SyncStateUploadAction(SyncState syncState, Function0 uploadDone, Function1 extra) {
        super(1);
        this.state = syncState;
        this.onUploadDone = uploadDone;
    }

    @Override // x.r.b.l
    public Object invoke(Object value) {
        try {
            FirebaseUser firebaseUser = (FirebaseUser) value;
            Intrinsics.checkNotNullParameter(firebaseUser, "firebaseUser");
            String tag = "SyncStateFirebaseOperations";
            // With a null suffix, createTempFile uses ".tmp". The file is removed by the listeners
            // SyncStateUploader attaches.
            File file = File.createTempFile("rsyncstate", null);
            FilesKt.writeText(file, this.state.toJson(), Charsets.UTF_8);
            SyncStateUploader uploader = new SyncStateUploader(file, this, firebaseUser);
            Uri uri = Uri.fromFile(file);
            StorageReference reference = FirebaseHelper.storage.getReference().child(CaptureUtilsKt.syncStatePath(firebaseUser));
            SyncState state = this.state;
            Intrinsics.checkNotNullParameter(state, "state");
            String beginStamp = state.begin;
            // The custom-metadata map is created only if none is set yet, so end_stamp lands in
            // the same map as begin_stamp.
            // Both stamps are stored as custom metadata next to the text/plain content type.
            String endStamp = state.end;
            StorageMetadata metadata = new StorageMetadata.Builder().setContentType("text/plain").setCustomMetadata("begin_stamp", beginStamp).setCustomMetadata("end_stamp", endStamp).build();
            Intrinsics.checkNotNullExpressionValue(metadata, "StorageMetadata.Builder(…\n                .build()");
            UploadTask task = reference.putFile(uri, metadata);
            Intrinsics.checkNotNullExpressionValue(task, "it");
            uploader.invoke(task);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from createTempFile) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
