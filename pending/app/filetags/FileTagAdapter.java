package app.filetags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import app.notes.store.NoteMaps;
import common.util.text.builder.TagSeparator;

import java.util.Iterator;
import java.util.List;

/**
 * Lists every tag in NoteMaps.tags. selectedTags holds each chosen tag either plain or in its "-"
 * form for exclusion.
 */
public final class FileTagAdapter extends RecyclerView.Adapter {
    public List<String> selectedTags = x.n.j.f;
    public final x.r.b.l<List<String>, x.m> onSelectionChanged;

    public FileTagAdapter(List<String> _selected, x.r.b.l<? super List<String>, x.m> _onItemClick) {
        x.r.c.j.f(_selected, "_selected");
        x.r.c.j.f(_onItemClick, "_onItemClick");
        this.selectedTags = _selected;
        this.onSelectionChanged = (x.r.b.l<List<String>, x.m>) (x.r.b.l) _onItemClick;
    }

    @Override
    public int getItemCount() {
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        return NoteMaps.tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        FileTagViewHolder fileTagViewHolder = (FileTagViewHolder) _holder;
        x.r.c.j.f(fileTagViewHolder, "holder");
        View view = fileTagViewHolder.itemView;
        x.r.c.j.e(view, "holder.itemView");
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.tag_name);
        x.r.c.j.e(checkedTextView, "holder.itemView.tag_name");
        NoteMaps noteMaps = NoteMaps.INSTANCE;
        // Positions index NoteMaps.tags directly, so the item count and the binding must read the
        // same list.
        checkedTextView.setText(NoteMaps.tags.get(_position));
        if (!this.selectedTags.isEmpty()) {
            Iterator<String> iterator = this.selectedTags.iterator();
            String match = null;
            // The first entry equal to the tag or to its "-" form wins. Later duplicates are
            // ignored.
            while (iterator.hasNext()) {
                String tag = iterator.next();
                NoteMaps noteMaps2 = NoteMaps.INSTANCE;
                if (x.r.c.j.b(tag, NoteMaps.tags.get(_position))
                        || x.r.c.j.b(tag, TagSeparator.newBuilder("-").append(NoteMaps.tags.get(_position)).toString())) {
                    match = tag;
                    break;
                }
            }
            if (match == null) {
                match = "";
            }
            if (match.length() > 0) {
                // A leading "-" marks a tag selected for exclusion
                fileTagViewHolder.updateTagState.j(Boolean.TRUE, match.charAt(0) == '-');
                return;
            }
        }
        // No match, or an empty selectedTags, resets the row to unchecked. Recycled rows never
        // keep a previous tag's state.
        fileTagViewHolder.setIncluded.m(Boolean.FALSE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
        x.r.c.j.f(_parent, "parent");
        Context context = _parent.getContext();
        x.r.c.j.e(context, "parent.context");
        return new FileTagViewHolder(this, new FileTagView(context));
    }

    /**
     * Only replaces the reference. No row is rebound here.
     */
    public final void setSelectedTags(List<String> list) {
        x.r.c.j.f(list, "<set-?>");
        this.selectedTags = list;
    }
}
