package app.notes.listing;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import java.util.List;

import app.capture.CaptureUtilsKt;

/**
 * Called with the reloaded note list. The list contents are never read; the call only triggers a
 * redraw of the overview.
 */
public final class OverviewRefreshHandler extends x.r.c.k implements x.r.b.l {
    public final MainActivity $activity;

    @Override
    public Object m(Object list) {
        x.r.c.j.f((List) list, "it");
        x.r.c.j.f("MainActivity", "tag");
        RecyclerView recyclerView = (RecyclerView) $activity.findViewCached(R.id.list_overview);
        x.r.c.j.e(recyclerView, "list_overview");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter attached there is nothing to redraw, but the spinner is still stopped
        // 1000 ms later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        CaptureUtilsKt.postDelayed2(1000L, new SwipeRefreshStopper(this));
        return x.m.a;
    }

    public OverviewRefreshHandler(MainActivity mainActivity) {
        super(1);
        this.$activity = mainActivity;
    }
}
