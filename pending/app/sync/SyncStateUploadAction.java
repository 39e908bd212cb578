package app.sync;

import android.net.Uri;

import app.capture.CaptureUtilsKt;

import com.weldera.cynedor.sync.SyncState;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.HashMap;

/**
 * Serializes the given SyncState to a temp file and uploads it to the user's sync-state path;
 * onUploadDone runs after failure or success.
 */
public final class SyncStateUploadAction extends x.r.c.k implements x.r.b.l {
    public final SyncState state;
    public final x.r.b.a onUploadDone;

    public SyncStateUploadAction(SyncState syncState, x.r.b.a uploadDone, x.r.b.l extra) {
        super(1);
        this.state = syncState;
        this.onUploadDone = uploadDone;
    }

    @Override // x.r.b.l
    public Object m(Object value) {
        try {
            FirebaseUser firebaseUser = (FirebaseUser) value;
            x.r.c.j.f(firebaseUser, "firebaseUser");
            String tag = "SyncStateFirebaseOperations";
            x.r.c.j.f(tag, "tag");
            // With a null suffix, createTempFile uses ".tmp". The file is removed by the listeners
            // SyncStateUploader attaches.
            File file = File.createTempFile("rsyncstate", null);
            x.q.e.g(file, this.state.serialize(), null, 2);
            SyncStateUploader uploader = new SyncStateUploader(file, this, firebaseUser);
            Uri uri = Uri.fromFile(file);
            h.c.e.s.k reference = FirebaseHelper.storage.c().g(CaptureUtilsKt.syncStatePath(firebaseUser));
            SyncState state = this.state;
            x.r.c.j.f(state, "state");
            h.c.e.s.j builder = new h.c.e.s.j();
            builder.f = h.c.e.s.j.c.b("text/plain");
            String beginStamp = state.beginStamp;
            // The custom-metadata map is created only if none is set yet, so end_stamp lands in
            // the same map as begin_stamp.
            if (!builder.p.a) {
                builder.p = h.c.e.s.j.c.b(new HashMap<>());
            }
            // Both stamps are stored as custom metadata next to the text/plain content type.
            builder.p.b.put("begin_stamp", beginStamp);
            String endStamp = state.endStamp;
            if (!builder.p.a) {
                builder.p = h.c.e.s.j.c.b(new HashMap<>());
            }
            builder.p.b.put("end_stamp", endStamp);
            h.c.e.s.j metadata = new h.c.e.s.j(builder, false, null);
            x.r.c.j.e(metadata, "StorageMetadata.Builder(…\n                .build()");
            h.c.e.s.f0 task = reference.o(uri, metadata);
            x.r.c.j.e(task, "it");
            uploader.m(task);
            return x.m.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from createTempFile) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
