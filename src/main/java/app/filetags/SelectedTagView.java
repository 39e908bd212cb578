/*
 * Row view for a chosen tag. It inflates selection_selected_item into itself and caches child
 * views by id in a map created on first lookup, so findCachedViewById searches the tree once for
 * each id that is found.
 */
package app.filetags;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedTagView extends ConstraintLayout {
    public HashMap viewCache;

    public SelectedTagView(Context _context) {
        super(_context);
        Intrinsics.checkNotNullParameter(_context, "context");
        Intrinsics.checkNotNullParameter(_context, "context");
        ViewGroup.inflate(_context, R.layout.selection_selected_item, this);
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // Ids with no view are cached as null and looked up again each time.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
