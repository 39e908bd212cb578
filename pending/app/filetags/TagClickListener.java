package app.filetags;

import android.view.View;

/**
 * Forwards every click on the row to the holder's onTagClick.
 */
public final class TagClickListener implements View.OnClickListener {
    public final x.r.b.l f;

    public TagClickListener(x.r.b.l lVar) {
        this.f = lVar;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        x.r.c.j.e(this.f.m(view2), "invoke(...)");
    }
}
