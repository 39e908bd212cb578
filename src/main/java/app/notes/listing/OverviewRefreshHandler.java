/*
 * Refresh callback for the overview list: it redraws the list through its adapter, then passes a
 * SwipeRefreshStopper built on itself to CaptureUtilsKt.postDelayed2 together with 1000L. The
 * stopper reaches the activity through this handler to turn off the swipe refresh indicator.
 */
package app.notes.listing;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import app.capture.CaptureUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OverviewRefreshHandler extends Lambda implements Function1 {
    public final MainActivity $activity;

    @Override
    public Object invoke(Object list) {
        // The argument only has to be non-null; its contents are never read.
        Intrinsics.checkNotNullParameter(list, "it");
        RecyclerView recyclerView = (RecyclerView) $activity.findViewCached(R.id.list_overview);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list_overview");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        CaptureUtilsKt.postDelayed2(1000L, new SwipeRefreshStopper(this));
        return Unit.INSTANCE;
    }

    public OverviewRefreshHandler(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }
}
