/*
 * Adapts a two-argument Kotlin function to an Android dialog click listener, passing the dialog
 * and the clicked button value straight through.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function2;

public final class DialogClickWrapper implements DialogInterface.OnClickListener {
    public final Function2 handler;
    public DialogClickWrapper(Function2 handler) { this.handler = handler; }
    @Override
    public final void onClick(DialogInterface dialog, int which) { handler.invoke(dialog, which); }
}
