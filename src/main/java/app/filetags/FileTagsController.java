/*
 * Links a candidate tag list and a chosen tag list: the constructor sets itself as controller on
 * both adapters so their holders can reach each other's data. The selected adapter's list is the
 * one source of truth, and the selection adapter reads it while binding to decide its check marks.
 */
package app.filetags;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileTagsController {
    public final SelectionAdapter selectionAdapter;
    public final SelectedTagAdapter selectedAdapter;

    public FileTagsController(SelectionAdapter fileTagsSelectionAdapter, SelectedTagAdapter fileTagsSelectedAdapter) {
        Intrinsics.checkNotNullParameter(fileTagsSelectionAdapter, "fileTagsSelectionAdapter");
        Intrinsics.checkNotNullParameter(fileTagsSelectedAdapter, "fileTagsSelectedAdapter");
        this.selectionAdapter = fileTagsSelectionAdapter;
        this.selectedAdapter = fileTagsSelectedAdapter;
        // Until this runs, both adapters' controller fields are null: their clicks change no list,
        // and every candidate row binds unchecked.
        fileTagsSelectedAdapter.controller = this;
        fileTagsSelectionAdapter.controller = this;
    }

    /**
     * Adds typed tags to the selected list, skipping those already there, and refreshes both
     * lists so the check marks follow.
     */
    public final void updateSelected(List<String> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        // Appends the new tags, then removes duplicates while keeping first occurrences in order.
        // Example: selected [a, b] plus tags [b, c] gives [a, b, c].
        selectedAdapter.setSelectedList(CollectionsKt.distinct(CollectionsKt.plus((Collection<String>) selectedAdapter.selectedList, (Iterable<String>) tags)));
        selectedAdapter.notifyDataSetChanged();
        // The selection list is refreshed too, because its check marks are derived from the
        // selected list.
        selectionAdapter.notifyDataSetChanged();
    }
}
