/*
 * Header row view: inflates note_header_item_view into itself before bindViews, so the shared
 * views exist when bound. It keeps its own lazily created view cache, separate from the parent's
 * viewCache, with the same lookup rules.
 */
package app.list.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldera.cynedor.R;

import java.util.HashMap;

public final class HeaderItemView extends BaseItemView {
    public HeaderItemView(Context context) {
        super(context);
        ViewGroup.inflate(getContext(), R.layout.note_header_item_view, this);
        bindViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
    public HashMap cache;

    @Override
    public View findCachedViewById(int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View viewById = (View) this.cache.get(i);
        if (viewById == null) {
            viewById = findViewById(i);
            this.cache.put(i, viewById);
        }
        return viewById;
    }
}
