/*
 * Adapts a one-argument function to a view click listener, passing the clicked view to it on every
 * click.
 */
package app.notes.listing;

import android.view.View;

public final class ViewClickListenerAdapter implements View.OnClickListener {
    public final x.r.b.l function;

    public ViewClickListenerAdapter(x.r.b.l lVar) {
        this.function = lVar;
    }

    @Override
    public final void onClick(View view) {
        x.r.c.j.e(this.function.m(view), "invoke(...)");
    }
}
