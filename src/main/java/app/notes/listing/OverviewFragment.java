/*
 * Hosts the overview list. onActivityCreated wires a RecyclerView to an OverviewItemAdapter that
 * reads ListRegistry.entries, adds a divider, and makes swipe-to-refresh call
 * MainActivity.loadNoteList. An adapter observer and updateEmptyState switch between the empty
 * text and the list when the data changes. onResume sets the list's direction from a setting, and
 * onHiddenChanged reloads missing entries and logs a view each time the fragment is shown. Every
 * view lookup goes through a per-fragment cache that onDestroyView empties, and a lookup returns
 * null until the fragment's view exists.
 */
package app.notes.listing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.ItemViewLogger;
import app.list.ui.files.ListRegistry;
import app.prefs.SettingsStore;
import app.capture.CaptureUtilsKt;
import app.sync.FirebaseHelper;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

/**
 * Shows the ToDo items in a list, with the header path as a breadcrumb.
 */
public final class OverviewFragment extends Fragment {
    public static final Companion Companion = new Companion();
    /**
     * Set in onActivityCreated and handed to the ItemViewLogger each time onHiddenChanged shows
     * the fragment.
     */
    public FirebaseAnalytics firebaseAnalytics;
    // Filled by onActivityCreated().
    public Context ctx;
    /**
     * The host activity; the adapter, the refresh listener and the reload in onHiddenChanged all
     * pass it on.
     */
    public MainActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_overview, container, false /* attach to root */);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) requireActivity();
        Context ctx = requireContext();
        this.ctx = ctx;
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);

        RecyclerView list = ((RecyclerView) _$_findCachedViewById(R.id.list_overview));
        LinearLayoutManager layout_manager = new LinearLayoutManager(ctx);
        DividerItemDecoration divider = new DividerItemDecoration(ctx, layout_manager.getOrientation());
        Resources resources = list.getResources();
        // When no drawable comes back, the divider keeps its own default drawable rather than
        // divider_line.
        Drawable divider_drawable = CaptureUtilsKt.getDrawableCompat$default(resources, R.drawable.divider_line, null, 2);
        if (divider_drawable != null)
            divider.setDrawable(divider_drawable);
        list.addItemDecoration(divider);

        list.setLayoutManager(layout_manager);
        list.setAdapter(new OverviewItemAdapter(activity));
        RecyclerView.Adapter listAdapter = list.getAdapter();
        if (listAdapter != null) {
            // onChanged fires on whole data-set changes such as notifyDataSetChanged, and it
            // counts the items again to choose between the empty text and the list.
            listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    RecyclerView.Adapter adapter = list.getAdapter();
                    boolean is_empty = adapter != null && adapter.getItemCount() == 0;
                    updateEmptyState(is_empty);
                }
            });
        }
        // The observer reacts only to later changes, so the state is set once here for the data
        // already present. With no entries, getItemCount gives 0 and the empty text shows.
        RecyclerView.Adapter adapter = list.getAdapter();
        updateEmptyState(adapter != null && adapter.getItemCount() == 0);

        SwipeRefreshLayout list_swipe = ((SwipeRefreshLayout) _$_findCachedViewById(R.id.list_overview_swipe));
        // Tints the refresh spinner with the primary color; a pull then reloads the note list
        // through MainActivity.
        list_swipe.setColorSchemeColors(list_swipe.getResources().getColor(R.color.colorPrimary, null));
        list_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                MainActivity.loadNoteList(activity, null, null, 3); }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so a changed bottom-bar setting takes effect when the user comes
        // back.
        RecyclerView list = (RecyclerView) _$_findCachedViewById(R.id.list_overview);
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        // Any other kind of layout manager becomes null, and the reverse step is skipped.
        if (!(layoutManager instanceof LinearLayoutManager))
            layoutManager = null;
        LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
        if (lm != null) {
            // With the setting on, the list is laid out from the bottom up, with the first entry
            // at the bottom.
            lm.setReverseLayout(SettingsStore.isBottomBarVisible$default(SettingsStore.INSTANCE, activity, false, 2));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Loads the list only while nothing is registered; entries already present are kept.
            if (ListRegistry.entries == null) {
                MainActivity.loadNoteList(activity, null, null, 3);
            }

            // Each time the fragment becomes visible, one overview view event is passed to
            // FirebaseHelper.withCurrentUser.
            FirebaseHelper.withCurrentUser(new ItemViewLogger(this.firebaseAnalytics, "overview", "overview", "information"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them makes lookups in the
        // next view search again.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Shows exactly one of the empty text and the swipe layout. Each lookup can be null before the
     * view exists, so each is checked.
     */
    public final void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            TextView emptyView = (TextView)this._$_findCachedViewById(R.id.empty_view);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }

            ViewGroup swipe = (SwipeRefreshLayout)this._$_findCachedViewById(R.id.list_overview_swipe);
            if (swipe != null) {
                swipe.setVisibility(View.GONE);
            }
        } else {
            TextView emptyView = (TextView)this._$_findCachedViewById(R.id.empty_view);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            ViewGroup swipe = (SwipeRefreshLayout)this._$_findCachedViewById(R.id.list_overview_swipe);
            if (swipe != null) {
                swipe.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Looks a view up once and keeps it by id. With no root view yet, it returns null without
     * caching. A missing id is stored as null, which reads as absent, so it is searched again next
     * time.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Created on first lookup and cleared by onDestroyView.
     */
    public HashMap viewCache;

    public static final class Companion {
        private Companion() {
        }
    }
}
