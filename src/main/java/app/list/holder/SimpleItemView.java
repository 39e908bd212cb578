/*
 * Row view that, unlike the header and note rows, inflates no layout and does not call bindViews;
 * it only adds its own lazily filled view cache.
 */
package app.list.holder;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

public final class SimpleItemView extends BaseItemView {
    public HashMap cache;

    public SimpleItemView(Context context) {
        super(context);
    }

    @Override
    public View findCachedViewById(int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View viewById = (View) this.cache.get(Integer.valueOf(i));
        if (viewById == null) {
            viewById = findViewById(i);
            this.cache.put(Integer.valueOf(i), viewById);
        }
        return viewById;
    }
}
