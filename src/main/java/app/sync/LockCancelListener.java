package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

public final class LockCancelListener implements OnCanceledListener {
    public final SyncFailureHolder owner;

    public LockCancelListener(SyncFailureHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.d
    public final void onCanceled() {
        // Cancellation calls neither the success nor the failure callback.
        String tag = "FirebaseHelper";
    }
}
