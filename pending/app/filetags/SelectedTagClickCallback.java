package app.filetags;

import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;

public final class SelectedTagClickCallback extends x.r.c.k implements x.r.b.l {
    public final SelectedTagAdapter adapter;
    public final SelectedTagView fileTagsSelectedView;

    public SelectedTagClickCallback(SelectedTagAdapter adapter, SelectedTagView fileTagsSelectedView) {
        super(1);
        this.adapter = adapter;
        this.fileTagsSelectedView = fileTagsSelectedView;
    }

    /**
     * Does nothing until a controller is attached. The item is identified by the label's current
     * text.
     */
    @Override
    public Object m(Object obj) {
        View it = (View) obj;
        x.r.c.j.f(it, "it");
        FileTagsController fileTagsController = this.adapter.controller;
        if (fileTagsController != null) {
            TextView textView = (TextView) this.fileTagsSelectedView.findCachedViewById(R.id.selection_label);
            x.r.c.j.e(textView, "fileTagsSelectedView.selection_label");
            String item = textView.getText().toString();
            x.r.c.j.f(item, "item");
            x.r.c.j.f(item, "item");
            SelectedTagAdapter selectedAdapter = fileTagsController.selectedAdapter;
            selectedAdapter.setSelectedList(x.n.h_2.n(selectedAdapter.selectedList, item));
            // Both lists are refreshed. The selection list's check marks come from selectedList,
            // so they would go stale without the second notify.
            selectedAdapter.notifyDataSetChanged();
            fileTagsController.selectionAdapter.notifyDataSetChanged();
        }
        return x.m.a;
    }
}
