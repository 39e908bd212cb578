/*
 * Deferred action that adds a sub-panel view to its holder's quick tools panel, at full width and
 * wrap-content height (-1 and -2 in the layout params); ToolClickHandler runs it through
 * postDelayed2.
 */
package app.data;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final QuickTools.SubPanelHolder holder;
    public final View view;

    public AddViewAction(View view, QuickTools.SubPanelHolder holder) {
        super(0);
        this.view = view;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        this.holder.getQuickTools().quickToolsPanel.addView(this.view, new ConstraintLayout.LayoutParams(-1, -2));
        return Unit.INSTANCE;
    }
}
