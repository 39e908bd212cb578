/*
 * Lists the chosen tags, one row each with a start icon and a remove button; tapping the label or
 * the button removes that tag through the shared controller. selectedList is replaced through
 * setSelectedList rather than changed in place. FileTagsController, SelectionClickListener and
 * SelectedTagClickCallback each replace it and then call notifyDataSetChanged so the rows follow.
 */
package app.filetags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedTagAdapter extends RecyclerView.Adapter {
    /**
     * Set by FileTagsController's constructor; it is null until then, and removal does nothing
     * while it is.
     */
    public FileTagsController controller;
    public List<String> selectedList = CollectionsKt.emptyList();
    /**
     * Drawable resource shown at the start of every label; each new holder receives it.
     */
    public final int drawableRes;

    public SelectedTagAdapter(int _drawableRes, List<String> _selectedList) {
        Intrinsics.checkNotNullParameter(_selectedList, "_selectedList");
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
        Intrinsics.checkNotNullParameter(selectedTagHolder, "holder");
        View view = selectedTagHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        TextView textView = (TextView) view.findViewById(R.id.selection_label);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.selection_label");
        // Only the text is bound here. The remove action reads the text back when clicked, so the
        // holder stores no position.
        textView.setText(this.selectedList.get(_position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
        Intrinsics.checkNotNullParameter(_parent, "parent");
        Context context = _parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new SelectedTagHolder(this, new SelectedTagView(context), this.drawableRes);
    }

    public final void setSelectedList(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.selectedList = list;
    }

    /**
     * The tags picked so far, as the tag picker returns them.
     */
    public final List<String> getItems() {
        return this.selectedList;
    }
}
