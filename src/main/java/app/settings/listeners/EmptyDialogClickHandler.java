/*
 * A do-nothing two-argument function. Its shared instance is the cancel handler for the pinned
 * notes confirmation dialog.
 */
package app.settings.listeners;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EmptyDialogClickHandler extends Lambda implements Function2{
    public static final EmptyDialogClickHandler instance = new EmptyDialogClickHandler();
    public EmptyDialogClickHandler() { super(2); }
    @Override
    public final Object invoke(Object dialog, Object which) { return Unit.INSTANCE;}
}
