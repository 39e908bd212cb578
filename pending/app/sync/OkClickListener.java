/*
 * Adapts a no-argument function to a dialog button listener: each click runs action, whatever the
 * dialog or button.
 */
package app.sync;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public OkClickListener(Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.invoke();
    }

    public final Function0 action;
}
