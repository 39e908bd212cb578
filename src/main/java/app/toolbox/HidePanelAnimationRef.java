/*
 * Wraps a HidePanelAnimation as a Function0 so that CaptureUtilsKt.postDelayed2 can run it after
 * ToolboxSwitcher.hidePanel's non-zero delay; invoke calls animateHide on target and returns Unit.
 */
package app.toolbox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HidePanelAnimationRef extends FunctionReferenceImpl implements Function0 {

    public final HidePanelAnimation target;

    public HidePanelAnimationRef(final HidePanelAnimation hideAnim) {
        super(0, null, "doAnimation", "invoke()V", 0);
        this.target = hideAnim;
    }

    public final Object invoke() {
        ((HidePanelAnimation) this.target).animateHide();
        return Unit.INSTANCE;
    }

}
