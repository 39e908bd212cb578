package app.cynedor.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.weldera.cynedor.R;

import x.m;
import x.r.b.l;
import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

/**
 * On click, passes the current state of the keep-local-notes checkbox in the given view to the
 * callback.
 */
public final class KeepLocalNotesClick extends k implements p<DialogInterface, Integer, m> {
    public final l<? super Boolean, m> callback;
    public final View view;

    @Override // x.r.b.p
    public m j(DialogInterface dialogInterface, Integer num) {
        num.intValue();
        j.f(dialogInterface, "<anonymous parameter 0>");
        // The checkbox is looked up at click time, so the callback gets the user's latest choice.
        CheckBox checkBox = (CheckBox) this.view.findViewById(R.id.checkbox_keeplocalnotes);
        l<? super Boolean, m> listener = this.callback;
        j.e(checkBox, "checkbox");
        listener.m(checkBox.isChecked());
        return m.a;
    }

    public KeepLocalNotesClick(View view, l<? super Boolean, m> lambda) {
        super(2);
        this.view = view;
        this.callback = lambda;
    }
}
