/*
 * Builds one overview row by inflating the item layout into this ConstraintLayout, then scales the
 * text of each child: the header large, the note name normal, and the state, tags and header path
 * small. Children are found through a per-view id cache, which OverviewItemViewHolder reuses to
 * fetch the same views once.
 */
package app.notes.listing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.TodoItemStateView;

import app.cynedor.ui.FontUtilsKt;

import java.util.HashMap;

/**
 * View for the Item list in the OverviewFragment
 */
public final class OverviewItemView extends ConstraintLayout {
    public HashMap viewCache;

    /**
     * Searches the subtree once per id. A null result is stored but reads as absent, so that id is
     * searched again.
     */
    public final View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            cache.put(id, view);
        }
        return view;
    }

    public OverviewItemView(Context context) {
        super(context);
        // Inflating with this as root adds the layout's views as children, so the lookups below
        // find them.
        inflate(context, R.layout.view_main_overview_item, this);
        // A row spans the list's width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TodoItemStateView item_todo_state = (TodoItemStateView) this._$_findCachedViewById(R.id.item_todo_state);
        // Each size comes from a dimension resource through setScaledTextSize.
        FontUtilsKt.setScaledTextSize(item_todo_state, R.dimen.textsize_small);

        TextView header = (TextView) this._$_findCachedViewById(R.id.header);
        FontUtilsKt.setScaledTextSize(header, R.dimen.textsize_large);

        TextView tag1 = (TextView) this._$_findCachedViewById(R.id.tag1);
        FontUtilsKt.setScaledTextSize(tag1, R.dimen.textsize_small);

        TextView tag2 = (TextView) this._$_findCachedViewById(R.id.tag2);
        FontUtilsKt.setScaledTextSize(tag2, R.dimen.textsize_small);

        TextView tag3 = (TextView) this._$_findCachedViewById(R.id.tag3);
        FontUtilsKt.setScaledTextSize(tag3, R.dimen.textsize_small);

        TextView tagOthers = (TextView) this._$_findCachedViewById(R.id.tag_more);
        FontUtilsKt.setScaledTextSize(tagOthers, R.dimen.textsize_small);

        TextView noteName = (TextView) this._$_findCachedViewById(R.id.note_name);
        FontUtilsKt.setScaledTextSize(noteName, R.dimen.textsize_normal);

        TextView headerPath = (TextView) this._$_findCachedViewById(R.id.header_path);
        FontUtilsKt.setScaledTextSize(headerPath, R.dimen.textsize_small);
    }
}
