package app.sync;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener implements OnSuccessListener {
    public final SyncStampHolder owner;

    public VoidSuccessListener(SyncStampHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.g
    public void onSuccess(Object value) {
        Void result = (Void) value;
        String stamp = this.owner.stamp;
        String tag = "FirebaseHelper";
        // The Void result carries nothing; success only triggers the holder callback, like
        // cancellation and failure.
        this.owner.callback.invoke();
    }
}
