/*
 * Wraps a ShowPanelAnimation as a Function0 so that CaptureUtilsKt.postDelayed2 can run it after
 * ToolboxSwitcher.showPanel's non-zero delay; invoke calls animateShow on target and returns Unit.
 */
package app.toolbox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowPanelAnimationRef extends FunctionReferenceImpl implements Function0 {

    public final ShowPanelAnimation target;

    public ShowPanelAnimationRef(final ShowPanelAnimation showAnim) {
        super(0, null, "doAnimation", "invoke()V", 0);
        this.target = showAnim;
    }

    @Override
    public final Object invoke() {
        ((ShowPanelAnimation) this.target).animateShow();
        return Unit.INSTANCE;
    }

}
