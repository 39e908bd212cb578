/*
 * Holds the child views of one OverviewItemView and the per-row behavior the adapter relies on.
 * The constructor fetches every child once and builds highlightTimestamps, which onBindViewHolder
 * calls after setting the header text. It also attaches a click listener to the whole row. The
 * listener reads ListRegistry.entries at click time and opens the list screen for that note at the
 * item's position.
 */
package app.notes.listing;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.list.model.OrgTimestamp;
import app.list.model.TodoItem;
import app.list.ui.files.ListRegistry;
import app.notes.store.NoteMaps;
import app.notes.store.NoteMaps.UserFile;
import app.util.ActivityLauncher;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;
import com.weldera.cynedor.state.TodoItemStateView;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.List;

public final class OverviewItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter calls it with the item's date matches. It does nothing unless the header text is
     * a Spannable.
     */
    public final Function1<List<OrgTimestamp>, Unit> highlightTimestamps;
    public final TodoItemStateView stateView;
    public final TextView titleView;
    public final TextView headerView;
    public final TextView headerPathView;
    public final TextView tag1View;
    public final TextView tag2View;
    public final TextView tag3View;
    public final TextView tagMoreView;

    public OverviewItemViewHolder(OverviewItemView view, final MainActivity activity) {
        super(view);

        // The lookups happen once here, so binding a row does no view searches.
        TodoItemStateView item_todo_state = (TodoItemStateView) view._$_findCachedViewById(R.id.item_todo_state);
        this.stateView = item_todo_state;

        TextView note_name = (TextView) view._$_findCachedViewById(R.id.note_name);
        this.titleView = note_name;

        TextView header = (TextView) view._$_findCachedViewById(R.id.header);
        this.headerView = header;

        TextView header_path = (TextView) view._$_findCachedViewById(R.id.header_path);
        this.headerPathView = header_path;

        TextView tag1 = (TextView) view._$_findCachedViewById(R.id.tag1);
        this.tag1View = tag1;

        TextView tag2 = (TextView) view._$_findCachedViewById(R.id.tag2);
        this.tag2View = tag2;

        TextView tag3 = (TextView) view._$_findCachedViewById(R.id.tag3);
        this.tag3View = tag3;

        TextView tag_more = (TextView) view._$_findCachedViewById(R.id.tag_more);
        this.tagMoreView = tag_more;

        // Colors the timestamp ranges inside the header text
        final class TimestampHighlighter extends Lambda<Unit> implements Function1<List<OrgTimestamp>, Unit> {
            TimestampHighlighter() {
                super(1);
            }

            @Override
            public Unit invoke(List<OrgTimestamp> timestamps) {
                CharSequence text = headerView.getText();
                if (text instanceof Spannable) {
                    for (OrgTimestamp timestamp : timestamps) {
                        Spannable spannable = (Spannable) text;
                        int color = itemView.getResources().getColor(R.color.timestampText, null);
                        // Each match adds one span from delayDays to warningDays in the header,
                        // and spans already present stay. setSpan throws if either offset lies
                        // outside the text or if the start exceeds the end.
                        spannable.setSpan(new ForegroundColorSpan(color), timestamp.delayDays, timestamp.warningDays,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        this.highlightTimestamps = new TimestampHighlighter();

        ((ConstraintLayout) view._$_findCachedViewById(R.id.layout_overview_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The entries and the position are read on each click, not at bind time, so the
                // row opens the item shown at that place now.
                List<TodoItem> entries = ListRegistry.entries;
                // A row whose position is unknown, while it is removed or before the list lays out
                // new data, opens nothing.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (entries != null) {
                    TodoItem item = entries.get(getAdapterPosition());
                    String title = item.title;
                    // A title missing from the lists map gives a null file, and the launch still
                    // goes ahead with just the title.
                    UserFile userFile = (UserFile) NoteMaps.getLists().get(item.title);
                    File file = userFile != null ? userFile.file : null;
                    Integer position = item.position;
                    // SelectPosition passes the item's position to the launched screen along with
                    // the title and file.
                    ActivityLauncher.launchListCreate$default(ActivityLauncher.INSTANCE, activity, 1, title, file, null, null,
                            MapsKt.mapOf(new Pair<>("SelectPosition", position)), 48);
                }
            }
        });
    }
}
