/*
 * Suspendable block that records a sync progress message and shows it in a dialog's subtext view.
 * a() builds a fresh copy bound to the given completion with the same dialog and message, j() runs
 * that copy's b(), and b() does the work.
 */
package app.notes.listing;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import t.a.b0;

public final class SubtextUpdater extends x.o.k.a.h_2 implements x.r.b.p {
    public final String $msg;
    public final Dialog $this_stamp;
    public b0 p$;

    public SubtextUpdater(Dialog dialog, x.o.d dVar, String str) {
        super(2, dVar);
        this.$this_stamp = dialog;
        this.$msg = str;
    }

    @Override
    public final x.o.d<x.m> a(Object obj, x.o.d<?> dVar) {
        x.r.c.j.f(dVar, "completion");
        SubtextUpdater subtextUpdater = new SubtextUpdater(this.$this_stamp, dVar, this.$msg);
        // The first argument is kept as p$, but b() never reads it.
        subtextUpdater.p$ = (b0) obj;
        return (x.o.d<x.m>) (x.o.d) subtextUpdater;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        return ((SubtextUpdater) a(obj, (x.o.d) obj2)).b(x.m.a);
    }

    @Override
    public final Object b(Object obj) {
        h.c.b.c.a.k2(obj);
        // The static is written before the view, so syncMessage holds the last message shown even
        // after this dialog is gone.
        MainActivity.syncMessage = this.$msg;
        View findViewById = this.$this_stamp.findViewById(R.id.dialogSubtext);
        // findViewById returns null when the dialog's layout has no dialogSubtext view, and the
        // text cannot then be set.
        x.r.c.j.e(findViewById, "it.findViewById<TextView>(R.id.dialogSubtext)");
        ((TextView) findViewById).setText(MainActivity.syncMessage);
        return x.m.a;
    }
}
