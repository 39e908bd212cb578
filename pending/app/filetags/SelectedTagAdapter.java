package app.filetags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import java.util.List;

/**
 * Shows the tags currently picked. controller stays null until a FileTagsController wires it.
 * drawableRes becomes every row's start drawable.
 */
public final class SelectedTagAdapter extends RecyclerView.Adapter {
    public FileTagsController controller;
    public List<String> selectedList = x.n.j.f;
    public final int drawableRes;

    public SelectedTagAdapter(int _drawableRes, List<String> _selectedList) {
        x.r.c.j.f(_selectedList, "_selectedList");
        this.drawableRes = _drawableRes;
        this.selectedList = _selectedList;
    }

    @Override
    public int getItemCount() {
        return this.selectedList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        SelectedTagHolder selectedTagHolder = (SelectedTagHolder) _holder;
        x.r.c.j.f(selectedTagHolder, "holder");
        View view = selectedTagHolder.itemView;
        x.r.c.j.e(view, "holder.itemView");
        TextView textView = (TextView) view.findViewById(R.id.selection_label);
        x.r.c.j.e(textView, "holder.itemView.selection_label");
        // The label text is what removal later reads back, so it must equal the list entry
        // exactly.
        textView.setText(this.selectedList.get(_position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
        x.r.c.j.f(_parent, "parent");
        Context context = _parent.getContext();
        x.r.c.j.e(context, "parent.context");
        return new SelectedTagHolder(this, new SelectedTagView(context), this.drawableRes);
    }

    /**
     * Only replaces the reference. The callers shown call notifyDataSetChanged themselves
     * afterwards.
     */
    public final void setSelectedList(List<String> list) {
        x.r.c.j.f(list, "<set-?>");
        this.selectedList = list;
    }
}
