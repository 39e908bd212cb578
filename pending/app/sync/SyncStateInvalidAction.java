package app.sync;

import android.widget.Toast;

import app.capture.CaptureUtilsKt;

import com.weldera.cynedor.R;

public final class SyncStateInvalidAction extends x.r.c.k implements x.r.b.a {
    public final SyncHelper syncContext;

    public final void resetSyncState() {
        // Clearing both the stored file and the in-memory state makes the next startSync create a
        // new SyncState instead of updating this one.
        CaptureUtilsKt.getLastSyncFile().delete();
        CaptureUtilsKt.syncState = null;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.syncContext.context, R.string.sync_state_invalid, 1).show();
    }

    public SyncStateInvalidAction(SyncHelper helper) {
        super(0);
        this.syncContext = helper;
    }

    @Override // x.r.b.a
    public Object invoke() {
        resetSyncState();
        return x.m.a;
    }
}
