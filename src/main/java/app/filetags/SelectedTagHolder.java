/*
 * Sets up one chosen-tag row: it puts the given drawable at the start of the label and wires both
 * the label and the remove button to a single SelectedTagClickCallback, so either tap removes the
 * row's tag.
 */
package app.filetags;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedTagHolder extends RecyclerView.ViewHolder {
    public final Function1<View, Unit> removeTag;

    public SelectedTagHolder(SelectedTagAdapter adapter, SelectedTagView fileTagsSelectedView, final int drawableRes) {
        super(fileTagsSelectedView);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(fileTagsSelectedView, "fileTagsSelectedView");
        // One callback instance, tied to this row's view and adapter, serves both listeners.
        this.removeTag = new SelectedTagClickCallback(adapter, fileTagsSelectedView);
        TextView textView = (TextView) fileTagsSelectedView.findCachedViewById(R.id.selection_label);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
        textView.setOnClickListener(new LabelClickListener(this.removeTag));
        ((ImageButton) fileTagsSelectedView.findCachedViewById(R.id.button_remove)).setOnClickListener(new RemoveClickListener(this.removeTag));
    }
}
