package app.cynedor.ui;

import android.view.View;

import x.m;
import x.r.b.l;
import x.r.c.j;

/**
 * Adapts a one-argument function to View.OnClickListener and passes the clicked view through.
 */
public final class ViewClickAdapter implements View.OnClickListener {
    public final l<? super View, m> callback;

    public ViewClickAdapter(l<? super View, m> lambda) {
        this.callback = lambda;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        j.e(this.callback.m(view), "invoke(...)");
    }
}
