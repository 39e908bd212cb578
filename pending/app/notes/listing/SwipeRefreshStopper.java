package app.notes.listing;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldera.cynedor.R;

/**
 * Hides the pull-to-refresh spinner on the overview list. OverviewRefreshHandler schedules it
 * after the list is redrawn.
 */
public final class SwipeRefreshStopper extends x.r.c.k implements x.r.b.a {
    public final OverviewRefreshHandler $parent;

    @Override
    public Object invoke() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.$parent.$activity.findViewCached(R.id.list_overview_swipe);
        x.r.c.j.e(swipeRefreshLayout, "list_overview_swipe");
        swipeRefreshLayout.setRefreshing(false);
        return x.m.a;
    }

    public SwipeRefreshStopper(OverviewRefreshHandler parent) {
        super(0);
        this.$parent = parent;
    }
}
