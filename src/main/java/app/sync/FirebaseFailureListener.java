package app.sync;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class FirebaseFailureListener implements OnFailureListener {
    public final SyncStampHolder owner;

    public FirebaseFailureListener(SyncStampHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.f
    public final void onFailure(Exception exception) {
        String tag = "FirebaseHelper";
        Intrinsics.checkNotNullParameter(exception, "exception");
        String stamp = this.owner.stamp;
        exception.getMessage();
        // Failure ends in the same holder callback as success and cancellation; the exception is
        // not passed on.
        this.owner.callback.invoke();
    }
}
