/*
 * No-argument action that re-enables the view it captured, each time it is invoked.
 */
package app.notes.listing;

import android.view.View;

public final class ViewEnabler extends x.r.c.k implements x.r.b.a {
    public final View $view;

    public ViewEnabler(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        this.$view.setEnabled(true);
        return x.m.a;
    }
}
