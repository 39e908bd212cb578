/*
 * Feeds the overview RecyclerView from the shared ListRegistry.entries list. The item count and
 * each bound row read that list at call time, so a null list shows no rows. onCreateViewHolder
 * builds a fresh OverviewItemView with its holder. onBindViewHolder fills in the state, title,
 * header text, a breadcrumb of parent headers and up to three tags, then colors timestamps through
 * the holder. Tags appear only for notes whose title is a key of NoteMaps.getLists().
 */
package app.notes.listing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.model.TodoItem;
import app.list.ui.files.ListRegistry;
import app.notes.store.NoteMaps;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;
import com.weldera.cynedor.state.TodoItemStateView;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;

public final class OverviewItemAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion();
    public final MainActivity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // Each row gets the activity so its click handler can launch the list screen.
        return new OverviewItemViewHolder(new OverviewItemView(ctx), this.activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<TodoItem> entries = ListRegistry.entries;
        if (entries != null) {
            OverviewItemViewHolder h = (OverviewItemViewHolder)holder;
            final TodoItem item = entries.get(position);
            TodoItemStateView.selectState$default(h.stateView, item.item.getLabel(), false, 2);
            h.titleView.setText(item.title);
            // SPANNABLE keeps the text spannable so highlightTimestamps can add color spans to it.
            // That call must come after this setText, which replaces any earlier spans.
            h.headerView.setText(item.item.content, TextView.BufferType.SPANNABLE);
            // Joins the parents' contents with " › " and no limit. A path of Work and Projects
            // gives "Work › Projects", while an empty path gives an empty string and hides the
            // view.
            final String headerPath = CollectionsKt.joinToString(item.path, " \u203a ", "", "", -1, "...", ContentStringMapper.INSTANCE);
            if (headerPath.length() > 0) {
                h.headerPathView.setText(headerPath);
                h.headerPathView.setVisibility(View.VISIBLE);
            } else {
                h.headerPathView.setVisibility(View.GONE);
            }

            Context context = h.itemView.getContext();
            String title = item.title;
            List<String> tags = item.tags;
            TextView tag1 = h.tag1View;
            TextView tag2 = h.tag2View;
            TextView tag3 = h.tag3View;
            TextView tagOthers = h.tagMoreView;
            Map lists = NoteMaps.getLists();
            // Every branch sets visibility both ways, because a recycled holder keeps the previous
            // row's state.
            if (lists.containsKey(title)) {
                String t = CollectionsKt.getOrNull(tags, 0);
                if (t != null) {
                    tag1.setText(t);
                    tag1.setVisibility(View.VISIBLE);
                } else {
                    tag1.setVisibility(View.GONE);
                }

                t = CollectionsKt.getOrNull(tags, 1);
                if (t != null) {
                    tag2.setText(t);
                    tag2.setVisibility(View.VISIBLE);
                } else {
                    tag2.setVisibility(View.GONE);
                }

                t = CollectionsKt.getOrNull(tags, 2);
                if (t != null) {
                    tag3.setText(t);
                    tag3.setVisibility(View.VISIBLE);
                } else {
                    tag3.setVisibility(View.GONE);
                }

                // Only three tags are shown; the rest is summed up as a count
                int tagCount = tags.size();
                // Five tags show the extra label with 2; exactly three tags hide it.
                if (tagCount > 3) {
                    tagOthers.setText(context.getString(R.string.tags_more, tagCount - 3));
                    tagOthers.setVisibility(View.VISIBLE);
                } else {
                    tagOthers.setVisibility(View.GONE);
                }
            } else {
                // Notes missing from the lists map show no tags at all.
                for (TextView it : CollectionsKt.listOf(tag1, tag2, tag3, tagOthers)) {
                    it.setVisibility(View.GONE);
                }
            }

            h.highlightTimestamps.invoke(item.item.findDateMatches());
        }
    }

    @Override
    public int getItemCount() {
        List<TodoItem> entries = ListRegistry.entries;
        // With no registered list the count is 0, so no row is bound.
        return entries != null ? entries.size() : 0;
    }

    public OverviewItemAdapter(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
