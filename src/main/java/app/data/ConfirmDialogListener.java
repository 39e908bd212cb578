/*
 * Positive-button callback for a confirmation dialog. It applies the tool held by its
 * ToolClickHandler to the list adapter's focused holder as read when the user confirms, not when
 * the dialog opened.
 */
package app.data;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDialogListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public final ToolClickHandler quickTool;

    public ConfirmDialogListener(ToolClickHandler quickTool) {
        super(2);
        this.quickTool = quickTool;
    }

    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        this.quickTool.tool.apply(this.quickTool.listAdapter.focusedHolder);
        return Unit.INSTANCE;
    }
}
