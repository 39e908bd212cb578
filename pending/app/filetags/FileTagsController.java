package app.filetags;

/**
 * Links the two adapters so each can reach the other. Their controller-dependent paths do nothing
 * before this runs.
 */
public final class FileTagsController {
    public final SelectionAdapter selectionAdapter;
    public final SelectedTagAdapter selectedAdapter;

    public FileTagsController(SelectionAdapter fileTagsSelectionAdapter, SelectedTagAdapter fileTagsSelectedAdapter) {
        x.r.c.j.f(fileTagsSelectionAdapter, "fileTagsSelectionAdapter");
        x.r.c.j.f(fileTagsSelectedAdapter, "fileTagsSelectedAdapter");
        this.selectionAdapter = fileTagsSelectionAdapter;
        this.selectedAdapter = fileTagsSelectedAdapter;
        fileTagsSelectedAdapter.controller = this;
        fileTagsSelectionAdapter.controller = this;
    }
}
