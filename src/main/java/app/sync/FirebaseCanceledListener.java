package app.sync;

import com.google.android.gms.tasks.OnCanceledListener;

public final class FirebaseCanceledListener implements OnCanceledListener {
    public final SyncStampHolder owner;

    public FirebaseCanceledListener(SyncStampHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.d
    public final void onCanceled() {
        String tag = "FirebaseHelper";
        String stamp = this.owner.stamp;
        // Cancellation still runs the holder callback, as success and failure do, so the caller
        // always continues.
        this.owner.callback.invoke();
    }
}
