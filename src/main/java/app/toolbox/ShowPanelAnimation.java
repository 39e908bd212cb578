/*
 * Slides a panel up with the slide_up animation while the panel_toolbox view and the quick tools
 * panel are hidden, then brings them back when the animation ends. ToolboxSwitcher.showPanel runs
 * animateShow at once for a zero delay, and otherwise posts it through ShowPanelAnimationRef;
 * invoke runs it too and returns Unit.
 */
package app.toolbox;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldera.cynedor.R;

import app.data.QuickTools;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowPanelAnimation extends Lambda implements Function0 {

    public ShowPanelAnimation(final ToolboxSwitcher switcher, final View panel) {
        super(0);
        this.switcher = switcher;
        this.panel = panel;
    }

    public final void animateShow() {
        final Animation fadeIn = AnimationUtils.loadAnimation(switcher.activity, R.anim.slide_up);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                // Restores panel_toolbox, which was hidden just before the animation started. The
                // quick tools panel reappears only when its panelState is 1, and this step is
                // skipped when the adapter has no quick tools.
                ConstraintLayout toolboxPanel = (ConstraintLayout) switcher.activity.findViewById(R.id.panel_toolbox);
                toolboxPanel.setVisibility(View.VISIBLE);
                QuickTools quickTools = switcher.listAdapter.quickTools;
                if (quickTools != null)
                    quickTools.setPanelVisible(quickTools.panelState == 1);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {}

            @Override
            public void onAnimationStart(final Animation animation) {}
        });

        ConstraintLayout toolboxPanel = (ConstraintLayout) switcher.activity.findViewById(R.id.panel_toolbox);
        toolboxPanel.setVisibility(View.GONE);
        QuickTools quickTools = switcher.listAdapter.quickTools;
        if (quickTools != null)
            quickTools.setPanelVisible(false);

        // Visibility is set before the animation starts, so later ToolboxSwitcher.showPanel calls
        // see VISIBLE and don't start another show.
        panel.setVisibility(View.VISIBLE);
        panel.startAnimation(fadeIn);
    }

    @Override
    public final Object invoke() {
        animateShow();
        return Unit.INSTANCE;
    }

    public final ToolboxSwitcher switcher;
    public final View panel;
}
