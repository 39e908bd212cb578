package app.sync;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

public final class SyncFailureListener implements OnFailureListener {
    public final SyncFailureHolder owner;

    public SyncFailureListener(SyncFailureHolder holder) {
        this.owner = holder;
    }

    @Override // h.c.b.b.j.f
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The exception itself goes to onFailure.
        String tag = "FirebaseHelper";
        String message = "- " + exception + ": " + exception.getMessage() + ")";
        this.owner.onFailure.invoke(exception);
    }
}
