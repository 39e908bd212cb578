/*
 * Lists candidate tags as checkable rows, and a row is checked exactly when the controller's
 * selected list contains its text. The adapter keeps no selection of its own. Any change to the
 * selected list therefore needs a notifyDataSetChanged here to move the check marks, as
 * FileTagsController and SelectedTagClickCallback do.
 */
package app.filetags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionAdapter extends RecyclerView.Adapter {
    /**
     * Set by FileTagsController; while it is null, every row binds unchecked.
     */
    public FileTagsController controller;
    public List<String> selection = CollectionsKt.emptyList();
    /**
     * Start-of-label drawable passed to each new holder.
     */
    public final int drawableRes;

    public SelectionAdapter(int _drawableRes, List<String> _selection) {
        Intrinsics.checkNotNullParameter(_selection, "_selection");
        this.drawableRes = _drawableRes;
        this.selection = _selection;
    }

    @Override
    public int getItemCount() {
        return this.selection.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
        SelectionHolder _holder2 = (SelectionHolder) _holder;
        Intrinsics.checkNotNullParameter(_holder2, "holder");
        View view = _holder2.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        CheckedTextView checkedTextView = (CheckedTextView) view.findViewById(R.id.selection_label);
        Intrinsics.checkNotNullExpressionValue(checkedTextView, "holder.itemView.selection_label");
        checkedTextView.setText(this.selection.get(_position));
        Function1<Boolean, Unit> lVar = _holder2.updateChecked;
        FileTagsController fileTagsController = this.controller;
        boolean checked = true;
        SelectedTagAdapter selectedAdapter;
        List<String> selectedList;
        // A missing link anywhere in the chain, or a tag absent from the list, means unchecked.
        // Example: selection [work, home] and selected list [home]: position 0 binds unchecked,
        // position 1 binds checked.
        if (fileTagsController == null || (selectedAdapter = fileTagsController.selectedAdapter) == null
                || (selectedList = selectedAdapter.selectedList) == null
                || !selectedList.contains(this.selection.get(_position))) {
            checked = false;
        }
        // Setting the state on every bind also clears a check left by an earlier row in a recycled
        // holder.
        lVar.invoke(checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        return new SelectionHolder(this, new SelectionItemView(context), this.drawableRes);
    }
}
