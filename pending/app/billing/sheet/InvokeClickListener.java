package app.billing.sheet;

import android.view.View;

import x.r.b.l;
import x.r.c.j;

/**
 * Lets a one-argument function act as a click listener by passing it the clicked view.
 */
public final class InvokeClickListener implements View.OnClickListener {
    public final l action;

    public InvokeClickListener(l action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        j.e(action.m(view), "invoke(...)");
    }
}
