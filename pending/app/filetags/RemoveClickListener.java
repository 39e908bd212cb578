package app.filetags;

import android.view.View;

/**
 * Forwards a tap on the remove button to the holder's removeTag.
 */
public final class RemoveClickListener implements View.OnClickListener {
    public final x.r.b.l f;

    public RemoveClickListener(x.r.b.l lVar) {
        this.f = lVar;
    }

    @Override
    public final void onClick(View view) {
        View view2 = view;
        x.r.c.j.e(this.f.m(view2), "invoke(...)");
    }
}
