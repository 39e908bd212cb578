/*
 * Adapts a Kotlin Function2 to DialogInterface.OnClickListener, forwarding the dialog and the
 * clicked button index boxed as an Integer.
 */
package app.data;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final Function2 handler;

    public DialogClickAdapter(Function2 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.invoke(dialog, which);
    }
}
