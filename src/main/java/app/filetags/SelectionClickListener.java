/*
 * Toggles a candidate tag row and copies the new state into the chosen-tag list through the
 * controller. A checked row appends its text, and an unchecked row removes the first equal entry.
 * Only the chosen list is refreshed, since the clicked row already shows its new state.
 */
package app.filetags;

import android.view.View;
import android.widget.CheckedTextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final CheckedTextView checkedView;
    public final SelectionHolder holder;

    public SelectionClickListener(CheckedTextView checkedView, SelectionHolder _holder) {
        this.checkedView = checkedView;
        this.holder = _holder;
    }

    @Override
    public final void onClick(View it) {
        // The check state is flipped before it is read below, so isChecked then returns the new
        // state.
        this.holder.updateChecked.invoke(Boolean.valueOf(this.checkedView.isChecked() ^ true));
        String item = this.checkedView.getText().toString();
        FileTagsController fileTagsController = this.holder.adapter.controller;
        // Without a controller the row still toggles on screen, but no list changes.
        if (fileTagsController != null) {
            if (this.checkedView.isChecked()) {
                Intrinsics.checkNotNullParameter(item, "item");
                SelectedTagAdapter adapter = fileTagsController.selectedAdapter;
                adapter.setSelectedList(CollectionsKt.plus(adapter.selectedList, item));
                adapter.notifyDataSetChanged();
            } else {
                Intrinsics.checkNotNullParameter(item, "item");
                SelectedTagAdapter adapter2 = fileTagsController.selectedAdapter;
                adapter2.setSelectedList(CollectionsKt.minus(adapter2.selectedList, item));
                adapter2.notifyDataSetChanged();
            }
        }
    }
}
