/*
 * Toolbox for the item-arrangement panel. attach wires its five buttons to ArrangeButtonListener
 * instances that share this toolbox and the switcher, each with its own code from 0 to 4. The
 * getters expose fixed layout and flag fields: getMode returns priority, getIndex returns mode,
 * and isSelectable depends on the latter. runWithViewsDisabled lets callers block repeated taps
 * while an action runs.
 */
package app.toolbox;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import app.capture.CaptureUtilsKt;

import com.weldera.cynedor.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArrangeToolbox implements Toolbox {

    public static final ArrangeToolboxCompanion Companion = new ArrangeToolboxCompanion(null);
    public int mode;
    public boolean enabled;
    public final int layoutRes;
    public int priority;

    public ArrangeToolbox(Context context) {
        this.layoutRes = R.layout.arrange_toolbox;
        context.getString(R.string.toolbox_arrange);
        this.enabled = true;
        this.mode = 1;
        this.priority = 1;
    }

    /**
     * Disables every view, runs the action synchronously, then schedules re-enabling through
     * CaptureUtilsKt.postDelayed2 with 30L. If the action throws, the scheduling step is never
     * reached and the views stay disabled.
     */
    public final void runWithViewsDisabled(final List<? extends View> views, Function0<Unit> action){
        for (View view: views) {
            view.setEnabled(false);
        }
        action.invoke();
        // enable the views again after a short delay
        CaptureUtilsKt.postDelayed2(30L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                for (View view2 : views) {
                    view2.setEnabled(true);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void attach(final ToolboxSwitcher switcher, View view) {
        // A null view leaves every button without a listener.
        if (view != null) {
            ImageButton button = (ImageButton) view.findViewById(R.id.toolbox_level_item_down);
            // The codes follow the ids below: 0 level down, 1 level up, 2 move down, 3 move up, 4
            // remove; the listener decides what each code does.
            button.setOnClickListener(new ArrangeButtonListener(0, this, switcher));

            ImageButton button2 = (ImageButton) view.findViewById(R.id.toolbox_level_item_up);
            button2.setOnClickListener(new ArrangeButtonListener(1, this, switcher));

            ImageButton button3 = (ImageButton) view.findViewById(R.id.toolbox_move_item_down);
            button3.setOnClickListener(new ArrangeButtonListener(2, this, switcher));

            ImageButton button4 = (ImageButton) view.findViewById(R.id.toolbox_move_item_up);
            button4.setOnClickListener(new ArrangeButtonListener(3, this, switcher));

            ImageButton button5 = (ImageButton) view.findViewById(R.id.toolbox_remove_item);
            button5.setOnClickListener(new ArrangeButtonListener(4, this, switcher));
        }
    }

    @Override
    public void detach(ToolboxSwitcher switcher, View view) {
    }

    @Override
    public boolean isFocusable() {
        return CaptureUtilsKt.isFocusable(this);
    }

    @Override
    public boolean isSelectable() {
        // This is true while mode keeps its constructor value 1.
        return getIndex() == 1;
    }

    @Override
    public boolean isAnimated() {
        return enabled;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public int getMode() {
        // Returns priority, not mode; getIndex returns mode.
        return priority;
    }

    @Override
    public int getIndex() {
        return mode;
    }

    public static final class ArrangeToolboxCompanion {
        public ArrangeToolboxCompanion(DefaultConstructorMarker marker) {
        }
    }

}
