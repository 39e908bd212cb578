/*
 * Gives each tag filter row its selection behaviour: a tap toggles the tag as included and a long
 * press toggles it as excluded. Both handlers rewrite the owning adapter's selectedTags and then
 * report it through onSelectionChanged. The look is set through updateTagState, which picks the
 * unselected, selected or red style. setIncluded and setExcluded are FileTagViewHolderCallback
 * wrappers that call it with the red flag false or true. The adapter uses the same functions when
 * binding, so the row's look and the selection list stay in step from both sides.
 */
package app.filetags;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.capture.CaptureUtilsKt;
import com.android.tools.r8.GeneratedOutlineSupport;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileTagViewHolder extends RecyclerView.ViewHolder {
    /**
     * Takes (checked, red); the red flag only has an effect while the row is checked.
     */
    public final Function2<Boolean, Boolean, Unit> updateTagState;
    /**
     * Sets the checked state with red off; setExcluded does the same with red on.
     */
    public final Function1<Boolean, Unit> setIncluded;
    public final Function1<Boolean, Unit> setExcluded;
    /**
     * Tap handler, attached to the whole row view through TagClickListener.
     */
    public final Function1<View, Unit> onTagClick;
    /**
     * Long-press handler; its Boolean result becomes the long-click result.
     */
    public final Function1<View, Boolean> onTagLongClick;

    public FileTagViewHolder(final FileTagAdapter adapter, final FileTagView fileTagsFilterView) {
        super(fileTagsFilterView);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(fileTagsFilterView, "fileTagsFilterView");
        // Sets the checked state; the second argument selects the red (excluded) style
        final class StateUpdater extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o2) {
                boolean checked = (Boolean) o;
                boolean red = (Boolean) o2;
                CheckedTextView checkedTextView = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                Intrinsics.checkNotNullExpressionValue(checkedTextView, "fileTagsFilterView.tag_name");
                // The checked flag is set first because the style below is chosen by reading it
                // back.
                checkedTextView.setChecked(checked);
                View view = FileTagViewHolder.this.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                CheckedTextView checkedTextView2 = (CheckedTextView) view.findViewById(R.id.tag_name);
                // Three outcomes: checked and not red gives tag_selected with the selectedTag
                // colour; checked and red gives tag_selected_red with selectedTagRed; unchecked
                // gives tag_unselected with unselectedTag, whatever the red flag is.
                if (checkedTextView2.isChecked()) {
                    if (!red) {
                        Context context = checkedTextView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        checkedTextView2.setBackground(CaptureUtilsKt.getDrawableCompat(context, R.drawable.tag_selected));
                        checkedTextView2.setTextColor(checkedTextView2.getContext().getColor(R.color.selectedTag));
                    } else {
                        Context context = checkedTextView2.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        checkedTextView2.setBackground(CaptureUtilsKt.getDrawableCompat(context, R.drawable.tag_selected_red));
                        checkedTextView2.setTextColor(checkedTextView2.getContext().getColor(R.color.selectedTagRed));
                    }
                } else {
                    Context context2 = checkedTextView2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "context");
                    checkedTextView2.setBackground(CaptureUtilsKt.getDrawableCompat(context2, R.drawable.tag_unselected));
                    checkedTextView2.setTextColor(checkedTextView2.getContext().getColor(R.color.unselectedTag));
                }
                return Unit.INSTANCE;
            }

            public StateUpdater() {
                super(2);
            }
        }
        // These functions must exist before any click arrives, since both handlers call
        // setIncluded or setExcluded.
        this.updateTagState = new StateUpdater();
        this.setIncluded = new FileTagViewHolderCallback(1, this);
        this.setExcluded = new FileTagViewHolderCallback(0, this);
        final class ClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                View view = (View) o;
                Intrinsics.checkNotNullParameter(view, "view");
                Function1<Boolean, Unit> lVar = FileTagViewHolder.this.setIncluded;
                CheckedTextView checkedTextView = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                Intrinsics.checkNotNullExpressionValue(checkedTextView, "fileTagsFilterView.tag_name");
                // Flips the row: an unchecked row becomes included, and a checked row, whether
                // included or excluded, becomes unchecked.
                lVar.invoke(!checkedTextView.isChecked());
                CheckedTextView checkedTextView2 = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                Intrinsics.checkNotNullExpressionValue(checkedTextView2, "this");
                List list = adapter.selectedTags;
                // The new checked state decides whether the plain name is added or removed; plus
                // appends it, and minus removes the first equal entry.
                if (checkedTextView2.isChecked()) {
                    list = CollectionsKt.plus(list, checkedTextView2.getText().toString());
                } else {
                    list = CollectionsKt.minus(list, checkedTextView2.getText().toString());
                }
                adapter.setSelectedTags(list);
                // The "-" entry for the same tag is always dropped, so a tap on an excluded tag
                // clears it. Example: selectedTags ["-home"] and a tap on home: the row was
                // checked, so it turns unchecked, "home" is removed (it was absent), then "-home"
                // is removed, giving [].
                adapter.setSelectedTags(CollectionsKt.minus(adapter.selectedTags, GeneratedOutlineSupport.builderOf("-").append(checkedTextView2.getText().toString()).toString()));
                // Listeners receive the list only after both edits are done.
                adapter.onSelectionChanged.invoke(adapter.selectedTags);
                return Unit.INSTANCE;
            }

            public ClickHandler() {
                super(1);
            }
        }
        this.onTagClick = new ClickHandler();
        final class LongClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Intrinsics.checkNotNullParameter((View) o, "view");
                Function1<Boolean, Unit> lVar = FileTagViewHolder.this.setExcluded;
                CheckedTextView checkedTextView = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                Intrinsics.checkNotNullExpressionValue(checkedTextView, "fileTagsFilterView.tag_name");
                // Mirrors the tap: an unchecked row becomes excluded and red, and a checked row
                // becomes unchecked.
                lVar.invoke(!checkedTextView.isChecked());
                CheckedTextView checkedTextView2 = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                List list;
                if (checkedTextView2.isChecked()) {
                    List list1 = adapter.selectedTags;
                    Intrinsics.checkNotNullExpressionValue(checkedTextView2, "this");
                    // Excluded tags are stored with a "-" prefix, the form the adapter's binding
                    // looks for.
                    list = CollectionsKt.plus(list1, "-" + checkedTextView2.getText().toString());
                } else {
                    List list2 = adapter.selectedTags;
                    Intrinsics.checkNotNullExpressionValue(checkedTextView2, "this");
                    list = CollectionsKt.minus(list2, "-" + checkedTextView2.getText().toString());
                }
                adapter.setSelectedTags(list);
                // The plain entry is always removed, so a long press on an included tag clears it.
                // Example: ["work"] and a long press on work: the row was checked, so it turns
                // unchecked, "-work" is removed (it was absent), then "work" is removed, giving
                // [].
                adapter.setSelectedTags(CollectionsKt.minus(adapter.selectedTags, checkedTextView2.getText().toString()));
                adapter.onSelectionChanged.invoke(adapter.selectedTags);
                // Returning true tells the platform the long press was handled.
                return Boolean.TRUE;
            }

            public LongClickHandler() {
                super(1);
            }
        }
        this.onTagLongClick = new LongClickHandler();
        // The listeners go on the whole row view, so a tap anywhere in it toggles the tag.
        fileTagsFilterView.setOnClickListener(new TagClickListener(onTagClick));
        fileTagsFilterView.setOnLongClickListener(new TagLongClickListener(onTagLongClick));
    }
}
