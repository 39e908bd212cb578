/*
 * Backs a RecyclerView that lists outline items as pick targets, followed by one extra plain row.
 * Each element of the header array pairs an item with an int position, and binding copies both
 * into the row's holder. getItemViewType places the plain row at index destNoteHeaders.length, and
 * onCreateViewHolder builds the matching holder class from that type. Every holder is given the
 * same onClickItem; the plain row's holder calls it with a null item and -1.
 */
package app.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.TodoItemStateView;

import app.files.view.TodoTextStyles;
import app.list.model.ListItem;
import app.list.model.OrgTimestamp;
import app.list.model.OutlineNode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class DestinationAdapter extends RecyclerView.Adapter<PickerViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * View type of the trailing plain row; header rows use the base adapter's default type of 0,
     * so the two never collide.
     */
    private static final int PlainViewType = 1;
    public final Context context;
    /**
     * Takes an item and a position when a row is tapped; it is handed unchanged to every holder
     * created here.
     */
    public final Function2<ListItem, Integer, Unit> onClickItem;
    /**
     * Item and position pairs in display order; the array is read on every bind and count, so it
     * must not be null.
     */
    public final Pair<ListItem, Integer>[] destNoteHeaders;

    @Override
    public void onBindViewHolder(PickerViewHolder viewHolder, int position) {
        Pair<ListItem, Integer>[] headers = destNoteHeaders;
        // The index equal to the array length is the plain row; with three headers the count is
        // four, and index 3 binds here.
        if (position == headers.length) {
            PlainItemViewHolder plainHolder = (PlainItemViewHolder) viewHolder;
            // Holders are recycled, so the position is reset on every bind rather than relying on
            // the constructor's -1.
            plainHolder.position = -1;
            plainHolder.itemText.setText(context.getString(R.string.add_top_level));
        } else {
            ItemHeaderViewHolder holder = (ItemHeaderViewHolder) viewHolder;
            holder.currentItem = headers[position].getFirst();
            holder.position = headers[position].getSecond().intValue();
            ListItem item = holder.currentItem;
            if (item != null) {
                // add bullet
                holder.levelIndicator.setText(" \u2022");
                // title
                StringBuilder content = item.content;
                // The SPANNABLE buffer lets the timestamp colour spans below be attached to the
                // displayed text.
                holder.itemText.setText(content, TextView.BufferType.SPANNABLE);
                // The hint is cleared for non-empty content because a recycled holder may still
                // carry the hint from an earlier empty item.
                holder.itemText.setHint(content.length() == 0 ? "[Empty]" : null);
                // colour the timestamps inside the title
                Iterable<OrgTimestamp> timestamps = item.getTimestamps();
                Editable text = holder.itemText.getText();
                if (text instanceof Spannable) {
                    for (OrgTimestamp timestamp : timestamps) {
                        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; one span is added for each
                        // timestamp the item reports.
                        text.setSpan(new ForegroundColorSpan(holder.itemText.getResources().getColor(R.color.timestampText, null)),
                                timestamp.delayDays, timestamp.warningDays, 33);
                    }
                }
                // label
                int labelState = item.labelState;
                // Label states other than 0, 1 and 2 leave whatever state a recycled holder
                // already shows.
                if (labelState == 0) {
                    TodoItemStateView.selectState$default(holder.todoState, "", false, 2);
                } else if (labelState == 1 || labelState == 2) {
                    TodoItemStateView.selectState$default(holder.todoState, item.getLabel(), false, 2);
                }

                // The state view and its top and bottom companions are shown or collapsed
                // together, based on hasLabel and independent of labelState.
                int labelVisibility = item.hasLabel() ? View.VISIBLE : View.GONE;
                holder.todoState.setVisibility(labelVisibility);
                holder.todoStateTop.setVisibility(labelVisibility);
                holder.todoStateBottom.setVisibility(labelVisibility);
                // styling todo based on depth
                switch (item.depth) {
                    // Depths 1 to 3 get heading styles; depth 0, a negative depth or anything
                    // deeper falls to the normal style.
                    case 1:
                        TodoTextStyles.applyHeading1Style(holder.levelIndicator, holder.itemText, holder.todoState);
                        break;
                    case 2:
                        TodoTextStyles.applyHeading2Style(holder.levelIndicator, holder.itemText, holder.todoState);
                        break;
                    case 3:
                        TodoTextStyles.applyHeading3Style(holder.levelIndicator, holder.itemText, holder.todoState);
                        break;
                    default:
                        TodoTextStyles.applyNormalStyle(holder.levelIndicator, holder.itemText, holder.todoState);
                        break;
                }

                // item list header dynamic shifting
                Integer depth = item.depth > 0 ? Integer.valueOf(item.depth) : null;
                // Items with no positive depth borrow the depth of the next top-level sibling;
                // with no sibling the level falls back to 1.
                if (depth == null) {
                    OutlineNode sibling = item.findNextTopLevelSibling();
                    if (sibling != null) {
                        depth = sibling.depth;
                    }
                }
                // A borrowed depth of 0 gives level 0, which means no start padding.
                int level = depth != null ? depth : 1;
                Context itemContext = holder.headerItemView.getContext();
                Resources resources = holder.headerItemView.getResources();
                TextView indicator = holder.levelIndicator;
                // The indent goes on the start side: left padding in left-to-right layouts, right
                // padding otherwise, with the other three paddings kept. For example, a shift
                // dimension of 12.6 px rounds to 13, so level 3 gives 39 px.
                if (itemContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    indicator.setPadding(MathKt.roundToInt(resources.getDimension(R.dimen.view_item_level_shift)) * level,
                            indicator.getPaddingTop(), indicator.getPaddingRight(), indicator.getPaddingBottom());
                } else {
                    indicator.setPadding(indicator.getPaddingLeft(), indicator.getPaddingTop(),
                            MathKt.roundToInt(resources.getDimension(R.dimen.view_item_level_shift)) * level,
                            indicator.getPaddingBottom());
                }
            }
        }
    }

    @Override
    public PickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than PlainViewType gets a note header row; both kinds wrap a freshly
        // built view.
        if (viewType == PlainViewType) {
            return new PlainItemViewHolder(new PlainHeaderView(parent.getContext()), onClickItem);
        } else {
            return new ItemHeaderViewHolder(new NoteHeaderView(parent.getContext()), onClickItem);
        }
    }

    public DestinationAdapter(Context _context, Pair<ListItem, Integer>[] _destNoteHeaders,
            Function2<? super ListItem, ? super Integer, Unit> _onClickItem) {
        super();
        context = _context;
        // The unchecked cast narrows the wildcard function type to the field's exact type; the
        // function itself is stored as given.
        onClickItem = (Function2<ListItem, Integer, Unit>) _onClickItem;
        destNoteHeaders = _destNoteHeaders;
    }

    @Override
    public int getItemCount() {
        // One row per header plus the trailing plain row, so an empty array still shows that
        // single row.
        return destNoteHeaders.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == destNoteHeaders.length ? PlainViewType : super.getItemViewType(position);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
