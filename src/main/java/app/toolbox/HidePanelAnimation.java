/*
 * Slides a panel down with the slide_down animation, then takes it out of the layout with GONE. As
 * a Function0, invoke runs the same hide. ToolboxSwitcher.hidePanel calls animateHide at once when
 * its delay is zero, and otherwise posts it wrapped in HidePanelAnimationRef.
 */
package app.toolbox;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.weldera.cynedor.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HidePanelAnimation extends Lambda implements Function0 {

    public HidePanelAnimation(final ToolboxSwitcher switcher, final View panel) {
        super(0);
        this.switcher = switcher;
        this.panel = panel;
    }

    public final void animateHide() {
        final Animation exitAnim = AnimationUtils.loadAnimation(switcher.activity, R.anim.slide_down);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                // Visibility changes only when the animation ends, so the panel stays VISIBLE
                // while it slides and isPanelVisible reports true until then.
                panel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {}

            @Override
            public void onAnimationStart(final Animation animation) {}
        });
        panel.startAnimation(exitAnim);
    }

    @Override
    public final Object invoke() {
        animateHide();
        return Unit.INSTANCE;
    }


    public final ToolboxSwitcher switcher;
    public final View panel;
}
