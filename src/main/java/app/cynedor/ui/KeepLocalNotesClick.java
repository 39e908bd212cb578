/*
 * Dialog button handler that reads the checkbox_keeplocalnotes checkbox from the dialog's view at
 * click time and passes its checked state to the stored callback; that Boolean callback has the
 * same shape SignOutHandler accepts.
 */
package app.cynedor.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KeepLocalNotesClick extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public final Function1<? super Boolean, Unit> callback;
    public final View view;

    @Override // x.r.b.p
    public Unit invoke(DialogInterface dialogInterface, Integer num) {
        num.intValue();
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        // The checkbox is looked up on each click rather than at construction, so the value
        // reflects the user's last toggle; if the view lacks that id, the not-null check throws.
        CheckBox checkBox = (CheckBox) this.view.findViewById(R.id.checkbox_keeplocalnotes);
        Function1<? super Boolean, Unit> listener = this.callback;
        Intrinsics.checkNotNullExpressionValue(checkBox, "checkbox");
        listener.invoke(checkBox.isChecked());
        return Unit.INSTANCE;
    }

    public KeepLocalNotesClick(View view, Function1<? super Boolean, Unit> lambda) {
        super(2);
        this.view = view;
        this.callback = lambda;
    }
}
