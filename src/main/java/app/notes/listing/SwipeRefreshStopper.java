/*
 * Turns off the overview list's swipe refresh indicator, reaching the activity through the
 * OverviewRefreshHandler that created it.
 */
package app.notes.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldera.cynedor.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwipeRefreshStopper extends Lambda implements Function0 {
    public final OverviewRefreshHandler $parent;

    @Override
    public Object invoke() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.$parent.$activity.findViewCached(R.id.list_overview_swipe);
        // Throws if the activity has no list_overview_swipe view, because setRefreshing could not
        // otherwise be called.
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "list_overview_swipe");
        swipeRefreshLayout.setRefreshing(false);
        return Unit.INSTANCE;
    }

    public SwipeRefreshStopper(OverviewRefreshHandler parent) {
        super(0);
        this.$parent = parent;
    }
}
