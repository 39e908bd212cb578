package app.filetags;

import android.view.View;

/**
 * The handler's Boolean becomes the listener's return value, so the handler decides whether the
 * long press is consumed.
 */
public final class TagLongClickListener implements View.OnLongClickListener {
    public final x.r.b.l f;

    public TagLongClickListener(x.r.b.l lVar) {
        this.f = lVar;
    }

    @Override
    public final boolean onLongClick(View view) {
        Object result = this.f.m(view);
        x.r.c.j.e(result, "invoke(...)");
        return ((Boolean) result).booleanValue();
    }
}
