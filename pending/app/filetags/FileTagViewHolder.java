package app.filetags;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.capture.CaptureUtilsKt;
import common.util.text.builder.TagSeparator;

import java.util.List;

/**
 * Row holder for one tag in the filter list. A tap toggles the tag as included; a long press
 * toggles it as excluded. Both write the result into the adapter's selectedTags.
 */
public final class FileTagViewHolder extends RecyclerView.ViewHolder {
    public final x.r.b.p<Boolean, Boolean, x.m> updateTagState;
    public final x.r.b.l<Boolean, x.m> setIncluded;
    public final x.r.b.l<Boolean, x.m> setExcluded;
    public final x.r.b.l<View, x.m> onTagClick;
    public final x.r.b.l<View, Boolean> onTagLongClick;

    public FileTagViewHolder(final FileTagAdapter adapter, final FileTagView fileTagsFilterView) {
        super(fileTagsFilterView);
        x.r.c.j.f(adapter, "adapter");
        x.r.c.j.f(fileTagsFilterView, "fileTagsFilterView");
        // Sets the checked state; the second argument selects the red (excluded) style
        final class StateUpdater extends x.r.c.k implements x.r.b.p {
            @Override
            public Object j(Object o, Object o2) {
                boolean checked = (Boolean) o;
                boolean red = (Boolean) o2;
                // The cached lookup and itemView.findViewById below reach the same
                // CheckedTextView, because itemView is fileTagsFilterView.
                CheckedTextView checkedTextView = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                x.r.c.j.e(checkedTextView, "fileTagsFilterView.tag_name");
                checkedTextView.setChecked(checked);
                View view = FileTagViewHolder.this.itemView;
                x.r.c.j.e(view, "itemView");
                CheckedTextView checkedTextView2 = (CheckedTextView) view.findViewById(R.id.tag_name);
                // The style follows the checked state just set. When unchecked, the unselected
                // style applies whatever red is.
                if (checkedTextView2.isChecked()) {
                    if (!red) {
                        Context context = checkedTextView2.getContext();
                        x.r.c.j.e(context, "context");
                        checkedTextView2.setBackground(CaptureUtilsKt.getDrawableCompat(context, R.drawable.tag_selected));
                        checkedTextView2.setTextColor(checkedTextView2.getContext().getColor(R.color.selectedTag));
                    } else {
                        Context context = checkedTextView2.getContext();
                        x.r.c.j.e(context, "context");
                        checkedTextView2.setBackground(CaptureUtilsKt.getDrawableCompat(context, R.drawable.tag_selected_red));
                        checkedTextView2.setTextColor(checkedTextView2.getContext().getColor(R.color.selectedTagRed));
                    }
                } else {
                    Context context2 = checkedTextView2.getContext();
                    x.r.c.j.e(context2, "context");
                    checkedTextView2.setBackground(CaptureUtilsKt.getDrawableCompat(context2, R.drawable.tag_unselected));
                    checkedTextView2.setTextColor(checkedTextView2.getContext().getColor(R.color.unselectedTag));
                }
                return x.m.a;
            }

            public StateUpdater() {
                super(2);
            }
        }
        this.updateTagState = new StateUpdater();
        // Variant 1 passes red = FALSE and variant 0 passes red = TRUE, so the included and
        // excluded styles differ only in that flag.
        this.setIncluded = new FileTagViewHolderCallback(1, this);
        this.setExcluded = new FileTagViewHolderCallback(0, this);
        final class ClickHandler extends x.r.c.k implements x.r.b.l {
            @Override
            public Object m(Object o) {
                View view = (View) o;
                x.r.c.j.f(view, "view");
                x.r.b.l<Boolean, x.m> lVar = FileTagViewHolder.this.setIncluded;
                CheckedTextView checkedTextView = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                x.r.c.j.e(checkedTextView, "fileTagsFilterView.tag_name");
                // The checked flag is flipped before it is read again below. The branch therefore
                // sees the new state. A tap on a tag shown as excluded (checked, red) also
                // unchecks it.
                lVar.m(!checkedTextView.isChecked());
                CheckedTextView checkedTextView2 = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                x.r.c.j.e(checkedTextView2, "this");
                List list = adapter.selectedTags;
                // Checked after the toggle takes the first list call, and unchecked takes the
                // second. Both use the tag's plain text.
                if (checkedTextView2.isChecked()) {
                    list = x.n.h_2.s(list, checkedTextView2.getText().toString());
                } else {
                    list = x.n.h_2.n(list, checkedTextView2.getText().toString());
                }
                adapter.setSelectedTags(list);
                // Whatever the new state, the "-" form of the same tag goes through the same call
                // as the unchecked branch.
                adapter.setSelectedTags(x.n.h_2.n(adapter.selectedTags, TagSeparator.newBuilder("-").append(checkedTextView2.getText().toString()).toString()));
                // The listener runs only after both writes, so it receives the final list.
                adapter.onSelectionChanged.m(adapter.selectedTags);
                return x.m.a;
            }

            public ClickHandler() {
                super(1);
            }
        }
        this.onTagClick = new ClickHandler();
        final class LongClickHandler extends x.r.c.k implements x.r.b.l {
            @Override
            public Object m(Object o) {
                x.r.c.j.f((View) o, "view");
                x.r.b.l<Boolean, x.m> lVar = FileTagViewHolder.this.setExcluded;
                CheckedTextView checkedTextView = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                x.r.c.j.e(checkedTextView, "fileTagsFilterView.tag_name");
                // A long press on an included tag unchecks it too, since only the checked flag is
                // flipped.
                lVar.m(!checkedTextView.isChecked());
                CheckedTextView checkedTextView2 = (CheckedTextView) fileTagsFilterView.findCachedViewById(R.id.tag_name);
                List list;
                if (checkedTextView2.isChecked()) {
                    List list1 = adapter.selectedTags;
                    x.r.c.j.e(checkedTextView2, "this");
                    // Mirrors the tap path using the "-" form, and then passes the plain form
                    // through the unchecking call.
                    list = x.n.h_2.s(list1, "-" + checkedTextView2.getText().toString());
                } else {
                    List list2 = adapter.selectedTags;
                    x.r.c.j.e(checkedTextView2, "this");
                    list = x.n.h_2.n(list2, "-" + checkedTextView2.getText().toString());
                }
                adapter.setSelectedTags(list);
                adapter.setSelectedTags(x.n.h_2.n(adapter.selectedTags, checkedTextView2.getText().toString()));
                adapter.onSelectionChanged.m(adapter.selectedTags);
                // Returning TRUE consumes the long press.
                return Boolean.TRUE;
            }

            public LongClickHandler() {
                super(1);
            }
        }
        this.onTagLongClick = new LongClickHandler();
        // Listeners are attached once per holder. Rebinding changes only the text and the state.
        fileTagsFilterView.setOnClickListener(new TagClickListener(onTagClick));
        fileTagsFilterView.setOnLongClickListener(new TagLongClickListener(onTagLongClick));
    }
}
