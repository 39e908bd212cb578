/*
 * Controls the quick tools panel beneath the outline list. It binds eleven tool buttons to their
 * actions, slides the panel in and out, and swaps its main panel for a tool's sub-panel. The
 * constructor gets a map from button id to QuickToolAction from Companion.init, resolves each id
 * to its Button, and wires every button to a ToolClickHandler through ViewClickAdapter. The slide
 * methods and hideToolsButton share panelState (1 shown, 0 hidden), and each slide re-anchors the
 * list's bottom to the top of whichever view now lies beneath it. SubPanelHolder tracks the open
 * sub-panel and its tool.
 */
package app.data;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.editor.callbacks.ItemListAdapter;
import com.weldera.cynedor.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QuickTools {

    public static final Companion Companion = new Companion();

    public final Activity activity;
    /**
     * Iteration order follows toolsById, because the LinkedHashMap is filled in that order.
     */
    public final Map<Button, QuickToolAction> toolsByButton;

    public final ConstraintLayout quickToolsPanel;
    public final Button quickToolsButton;
    public final ConstraintLayout listItemsLayout;
    /**
     * Set to 1 by slideInPanel and 0 by slideOutPanel; starts at 0.
     */
    public int panelState;
    /**
     * Set by hideToolsButton to true paired with the panelState seen before hiding, before any
     * slide-out resets it.
     */
    public Pair<Boolean, Integer> lastPanelState;
    public final SubPanelHolder subPanelHolder;
    /**
     * Maps a button view id to its tool; built once by Companion.init.
     */
    public final Map<Integer, QuickToolAction> toolsById;
    /**
     * Passed to a QuickToolLogger on every tool button click.
     */
    public final FirebaseAnalytics analytics;

    public QuickTools(Activity activity, ItemListAdapter listAdapter) {

        var quickToolsPanel = activity.findViewById(R.id.quick_tools_panel);
        var quickToolsButton = activity.findViewById(R.id.button_quicktools);
        var listItemsLayout = activity.findViewById(R.id.constraint_list_items);

        this.activity = activity;
        this.quickToolsPanel = (ConstraintLayout) quickToolsPanel;
        this.quickToolsButton = (Button) quickToolsButton;
        this.listItemsLayout = (ConstraintLayout) listItemsLayout;
        subPanelHolder = new SubPanelHolder();

        analytics = FirebaseAnalytics.getInstance(activity);

        toolsById = Companion.init(listAdapter, this, activity);

        // mapCapacity sizes the map so that all entries fit without rehashing.
        Map<Button, QuickToolAction> buttons = new LinkedHashMap<>(MapsKt.mapCapacity(toolsById.size()));
        for (Map.Entry<Integer, QuickToolAction> entry : toolsById.entrySet()) {
            // Each id is resolved against the activity's whole view tree, not only the panel.
            var button = (Button) this.activity.findViewById(entry.getKey());
            buttons.put(button, entry.getValue());
        }
        toolsByButton = buttons;

        for (Map.Entry<Button, QuickToolAction> entry : toolsByButton.entrySet()) {

            var button = entry.getKey();
            var tool = entry.getValue();
            // One handler per button, holding the tool and the adapter it needs on click.
            var listener = new ToolClickHandler(this, tool, listAdapter);

            button.setOnClickListener(new ViewClickAdapter(listener));
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Builds every tool and keys it by its button id; tools given quickTools can reach the
         * panel. mapOf keeps the listed order, so buttons are wired in this order.
         */
        private Map<Integer, QuickToolAction> init(ItemListAdapter listAdapter,
                                                   QuickTools quickTools,
                                                   Activity activity) {
            QuickToolAction addTool = new AddHeaderQuickTool(listAdapter, activity);
            QuickToolAction findTool = new FindQuickTool(listAdapter, activity);
            QuickToolAction timestampTool = new TimestampTool(listAdapter, activity);
            QuickToolAction clearTool = new ClearTextQuickTool(listAdapter, quickTools, activity);
            QuickToolAction deselectTool = new DeselectTool(listAdapter, quickTools, activity);
            QuickToolAction stepIndentTool = new StepIndentTool(listAdapter, activity);
            QuickToolAction cycleTypeTool = new CycleTypeTool(listAdapter, activity);
            QuickToolAction checkboxTool = new CheckboxQuickTool(listAdapter, quickTools, activity);
            QuickToolAction todoTool = new TodoTool(activity);
            QuickToolAction refileTool = new RefileQuickTool(listAdapter, activity);
            QuickToolAction undoTool = new UndoQuickTool(listAdapter, quickTools, activity);

            return MapsKt.mapOf(
              new Pair<>(R.id.button_add, addTool),
              new Pair<>(R.id.button_checkbox, checkboxTool),
              new Pair<>(R.id.button_clear, clearTool),
              new Pair<>(R.id.button_cycle_itemtype, cycleTypeTool),
              new Pair<>(R.id.button_deselect, deselectTool),
              new Pair<>(R.id.button_find, findTool),
              new Pair<>(R.id.button_refile, refileTool),
              new Pair<>(R.id.button_step_indent, stepIndentTool),
              new Pair<>(R.id.button_timestamp, timestampTool),
              new Pair<>(R.id.button_todo, todoTool),
              new Pair<>(R.id.button_undo, undoTool)
            );
        }
    }

    /**
     * Inner class, so it can reach the enclosing panel. view is the open sub-panel or null; tool
     * is the SubPanelAction that opened it.
     */
    public final class SubPanelHolder {

        public View view;
        public SubPanelAction tool;

        /**
         * Detaches the open sub-panel from quickToolsPanel and shows the main panel again. It does
         * nothing with no open sub-panel, and tool is left set either way.
         */
        public void removeSubPanel() {

            if (view != null) {
                var whatToRemove = view;
                quickToolsPanel.removeView(whatToRemove);
                view = null;
                updateMainPanel(QuickTools.this, true);
            }

        }

        // The QuickTools instance that owns this holder.
        public QuickTools getQuickTools() {
            return QuickTools.this;
        }
    }

    /**
     * With visible true, only the main panel is made VISIBLE (0) and the sub-panel is left
     * untouched; removeSubPanel removes the sub-panel before calling here. With false, the open
     * sub-panel, if any, is made VISIBLE and the main panel GONE (8).
     */
    public static void updateMainPanel(QuickTools quickTools, boolean visible) {
        if (visible) {
            quickTools.quickToolsPanel.findViewById(R.id.main_panel).setVisibility(0);
            return;
        }

        if (quickTools.subPanelHolder.view != null) {
            quickTools.subPanelHolder.view.setVisibility(0);
        }

        quickTools.quickToolsPanel.findViewById(R.id.main_panel).setVisibility(8);
    }

    /**
     * Pins the list's bottom (ConstraintSet.BOTTOM, 4) to the top (TOP, 3) of the view with the
     * given id. It clones the layout's current constraints first, so the other constraints are
     * kept.
     */
    public void constrainListBelow(int id) {
        var constraintSet = new ConstraintSet();
        constraintSet.clone(listItemsLayout);
        constraintSet.connect(R.id.list_items, 4, id, 3);
        constraintSet.applyTo(listItemsLayout);
    }

    /**
     * Disables and hides the toggle button, saves the panel state, then closes an open panel
     * without animation. For example, with panelState 1, lastPanelState becomes (true, 1) and
     * panelState then becomes 0.
     */
    public void hideToolsButton() {

        quickToolsButton.setEnabled(false);
        quickToolsButton.setVisibility(View.GONE);
        lastPanelState = new Pair<>(true, panelState);

        if (panelState == 1) {
            slideOutPanel(false);
        }
    }

    /**
     * true gives VISIBLE (0); false leaves visibility null, which falls back to GONE (8).
     */
    public void setPanelVisible(boolean visible) {
        Integer visibility = 0;
        if (!visible) {
            visibility = null;
        }
        this.quickToolsPanel.setVisibility(visibility != null ? visibility : 8);
    }

    /**
     * Hides the panel, points the button icon up and re-anchors the list to panel_toolbox.
     */
    public void slideOutPanel(boolean isAnimated) {
        panelState = 0;

        // When animated, the icon and constraint change as the animation starts, and the panel is
        // set GONE right after starting it, within this call.
        if (isAnimated) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                    var v = activity.findViewById(R.id.button_quicktools);
                    // The button and constraints are changed only while the button view can still
                    // be found in the activity.
                    if (v != null) {
                        quickToolsButton
                          .setCompoundDrawablesWithIntrinsicBounds(
                            0, R.drawable.ic_point_up, 0, 0);
                        constrainListBelow(R.id.panel_toolbox);
                    }
                }
            });

            quickToolsPanel.startAnimation(anim);
            quickToolsPanel.setVisibility(View.GONE);
            return;
        }

        quickToolsPanel.setVisibility(View.GONE);
        quickToolsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_point_up, 0, 0);
        constrainListBelow(R.id.panel_toolbox);
    }

    /**
     * Reverse of slideOutPanel: the list is anchored to the top of the panel itself and the icon
     * points down.
     */
    public void slideInPanel(boolean isAnimated) {
        panelState = 1;

        if (isAnimated) {
            var anim = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    quickToolsButton
                      .setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_point_down, 0, 0);
                    constrainListBelow(R.id.quick_tools_panel);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });

            // The panel is made visible before animating so the slide-up can be seen; the icon and
            // constraint change only when the animation ends.
            quickToolsPanel.setVisibility(View.VISIBLE);
            quickToolsPanel.startAnimation(anim);
            return;
        }

        quickToolsPanel.setVisibility(View.VISIBLE);
        quickToolsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_point_down, 0, 0);
        constrainListBelow(R.id.quick_tools_panel);
    }

    public void showSnackbar(int textResource) {

        // -1 is Snackbar.LENGTH_SHORT; the snackbar is anchored to snackbar_anchor, found from the
        // activity.
        Snackbar.make(activity.findViewById(R.id.snackbar_anchor), textResource, -1).show();
    }

}
