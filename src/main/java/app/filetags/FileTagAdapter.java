/*
 * Binds every tag in the shared NoteMaps.tags list to a checkable row and styles each row from the
 * adapter's selection list. In that list a plain entry marks a tag as included and an entry
 * prefixed with "-" marks it as excluded. Row holders edit selectedTags through setSelectedTags
 * and then report the new list through onSelectionChanged. The adapter never calls a notify method
 * itself, so rows already on screen keep the style their holder gave them.
 */
package app.filetags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.notes.store.NoteMaps;
import com.android.tools.r8.GeneratedOutlineSupport;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileTagAdapter extends RecyclerView.Adapter {
    /**
     * Holds plain and "-"-prefixed tag names; the list is replaced as a whole rather than changed
     * in place.
     */
    public List<String> selectedTags = CollectionsKt.emptyList();
    public final Function1<List<String>, Unit> onSelectionChanged;

    public FileTagAdapter(List<String> _selected, Function1<? super List<String>, Unit> _onItemClick) {
        Intrinsics.checkNotNullParameter(_selected, "_selected");
        Intrinsics.checkNotNullParameter(_onItemClick, "_onItemClick");
        this.selectedTags = _selected;
        this.onSelectionChanged = (Function1<List<String>, Unit>) (Function1) _onItemClick;
    }

    @Override
    public int getItemCount() {
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        // The row count comes from the shared tag list, not from selectedTags, so every known tag
        // gets a row whether or not it is selected.
        return NoteMaps.tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        FileTagViewHolder fileTagViewHolder = (FileTagViewHolder) _holder;
        Intrinsics.checkNotNullParameter(fileTagViewHolder, "holder");
        View view = fileTagViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.tag_name);
        Intrinsics.checkNotNullExpressionValue(checkedTextView, "holder.itemView.tag_name");
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        checkedTextView.setText(NoteMaps.tags.get(_position));
        // Finds the first selection entry that names this tag, either plainly or with a "-"
        // prefix. Example: tags ["work", "home"] and selectedTags ["-home"]; at position 1 the
        // entry "-home" matches, so the row is checked and drawn red.
        if (!this.selectedTags.isEmpty()) {
            Iterator<String> iterator = this.selectedTags.iterator();
            String match = null;
            while (iterator.hasNext()) {
                String tag = iterator.next();
                NoteMaps noteMaps2 = NoteMaps.INSTANCE;
                if (Intrinsics.areEqual(tag, NoteMaps.tags.get(_position))
                        || Intrinsics.areEqual(tag, GeneratedOutlineSupport.builderOf("-").append(NoteMaps.tags.get(_position)).toString())) {
                    match = tag;
                    break;
                }
            }
            // With no match the string is left empty, which fails the length test below and falls
            // through to the unchecked state.
            if (match == null) {
                match = "";
            }
            if (match.length() > 0) {
                // A leading "-" marks a tag selected for exclusion
                fileTagViewHolder.updateTagState.invoke(Boolean.TRUE, match.charAt(0) == '-');
                return;
            }
        }
        // Reached when the selection is empty or has no match. Resetting here matters because
        // holders are recycled and may still show an earlier row's checked style.
        fileTagViewHolder.setIncluded.invoke(Boolean.FALSE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
        Intrinsics.checkNotNullParameter(_parent, "parent");
        Context context = _parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new FileTagViewHolder(this, new FileTagView(context));
    }

    /**
     * Only swaps the reference; callers must refresh the views themselves.
     */
    public final void setSelectedTags(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.selectedTags = list;
    }
}
