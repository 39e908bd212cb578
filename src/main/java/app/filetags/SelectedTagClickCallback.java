/*
 * Removes the tag shown in one chosen-tag row from the controller's selected list, then refreshes
 * both lists. The tag is taken from the label's current text when the click happens, so it matches
 * whatever the adapter last bound into this row.
 */
package app.filetags;

import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedTagClickCallback extends Lambda implements Function1 {
    public final SelectedTagAdapter adapter;
    public final SelectedTagView fileTagsSelectedView;

    public SelectedTagClickCallback(SelectedTagAdapter adapter, SelectedTagView fileTagsSelectedView) {
        super(1);
        this.adapter = adapter;
        this.fileTagsSelectedView = fileTagsSelectedView;
    }

    @Override
    public Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        FileTagsController fileTagsController = this.adapter.controller;
        // Without a controller the click is ignored.
        if (fileTagsController != null) {
            TextView textView = (TextView) this.fileTagsSelectedView.findCachedViewById(R.id.selection_label);
            Intrinsics.checkNotNullExpressionValue(textView, "fileTagsSelectedView.selection_label");
            String item = textView.getText().toString();
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(item, "item");
            SelectedTagAdapter selectedAdapter = fileTagsController.selectedAdapter;
            // minus drops only the first entry equal to the label text, so if the list has
            // duplicates one copy remains. Example: [a, b, a] with label a gives [b, a].
            selectedAdapter.setSelectedList(CollectionsKt.minus(selectedAdapter.selectedList, item));
            selectedAdapter.notifyDataSetChanged();
            // The candidate list must rebind so that the removed tag loses its check mark.
            fileTagsController.selectionAdapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
