package app.toolbox;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.weldera.cynedor.R;
import com.google.android.material.snackbar.Snackbar;

import app.capture.CaptureUtilsKt;
import app.data.QuickTools;
import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * Manages the active {@link Toolbox}, switches it with {@link #switchTo}
 * and controls its panel at the bottom of the screen through {@link PanelController}.
 *
 * Registered {@link ToolboxListener}s are told about every switch.
 */
@SuppressWarnings("WeakerAccess")
public final class ToolboxSwitcher {

    /**
     * Used for every view lookup and for inflation. Views are found again on each call, not
     * cached.
     */
    public final Activity activity;

    /** Currently active {@link Toolbox}. */
    public Toolbox toolbox;

    /** Listeners told about every switch made with {@link #switchTo}. */
    public List<? extends ToolboxListener> listeners = Collections.emptyList();

    /**
     * The inflated panel of the current {@link Toolbox}, or null if its
     * {@link Toolbox#getLayoutId()} is -1.
     *
     * It sits at the bottom of the list layout, below the toolbox panel,
     * and slides in and out.
     */
    public View panel;

    public final ItemListAdapter listAdapter;
    public final PanelController controller = new PanelController();

    /**
     * Shows and hides the panel of the current {@link Toolbox}.
     */
    public final class PanelController {

        /** Shows the panel of the current Toolbox after the given delay, unless it needs a selection that is missing. */
        public final void updateVisibility(final long delay) {
            // A KeyboardToolbox gets no sliding panel here; it hides the keyboard instead. An
            // animated toolbox acts only while the adapter has a selection.
            if (toolbox != null) {
                if (toolbox instanceof KeyboardToolbox) {
                    if (toolbox.isAnimated()) {
                        if (listAdapter.hasSelection()) {
                            final KeyboardToolbox keyboardTb = (KeyboardToolbox)
                                    ((toolbox instanceof KeyboardToolbox) ? toolbox : null);
                            if (keyboardTb == null) return;
                            keyboardTb.hideKeyboard();
                        }
                    } else {
                        final KeyboardToolbox keyboardTb = (KeyboardToolbox)
                                ((toolbox instanceof KeyboardToolbox) ? toolbox : null);
                        if (keyboardTb == null) return;
                        keyboardTb.hideKeyboard();
                    }
                } else if (panel != null) {
                    if (toolbox.isAnimated()) {
                        if (listAdapter.hasSelection()) {
                            // The panel is constrained again after the show starts, so the toolbox
                            // panel sits on top of it. A nonzero delay only postpones the
                            // animation; the constraints apply at once.
                            showPanel(ToolboxSwitcher.this, panel, delay);
                            constrainPanel(panel.getId());
                        }
                    } else {
                        showPanel(ToolboxSwitcher.this, panel, delay);
                        constrainPanel(panel.getId());
                    }
                }
            }
        }

        /**
         * Hides the panel of the current Toolbox after the given delay.
         */
        public final void hide(final long delay) {
            // This mirrors updateVisibility: for a KeyboardToolbox, hiding means showing the
            // keyboard.
            if (toolbox instanceof KeyboardToolbox) {
                final KeyboardToolbox keyboardTb = (KeyboardToolbox)
                        ((toolbox instanceof KeyboardToolbox) ? toolbox : null);
                if (keyboardTb != null) {
                    keyboardTb.showKeyboard();
                }
            } else if (panel != null) {
                final View panel = ToolboxSwitcher.this.panel;
                if (panel != null) {
                    if (panel.getVisibility() != View.GONE) {
                        hidePanel(ToolboxSwitcher.this, panel, delay);
                    }
                    // This runs even when the panel is already GONE, so the toolbox panel always
                    // goes back to the parent's bottom, before any delayed hide animation ends.
                    ToolboxSwitcher.this.resetLayout();
                }
            }
        }

        /**
         * Returns whether the panel of the current Toolbox is visible.
         */
        public final boolean isPanelVisible() {
            // This is null when there is no keyboard toolbox or no panel; comparing with TRUE
            // turns null into false.
            final Boolean panelVisibility;
            if (toolbox instanceof KeyboardToolbox) {
                final KeyboardToolbox keyboardTb = (KeyboardToolbox)
                        ((toolbox instanceof KeyboardToolbox) ? toolbox : null);
                panelVisibility = keyboardTb == null ? null : keyboardTb.keyboardVisible;
            } else {
                final View panel = ToolboxSwitcher.this.panel;
                panelVisibility = panel == null ? null : panel.getVisibility() == View.VISIBLE;
            }
            return Objects.equals(panelVisibility, Boolean.TRUE);
        }

        /** The switcher whose panel this controls. */
        public final ToolboxSwitcher getSwitcher() {
            return ToolboxSwitcher.this;
        }

        /** Shows the message in a short Snackbar. */
        public final void showSnackbar(@StringRes final int message) {
            // The activity must contain a view with the id snackbar_anchor.
            Snackbar.make(activity.findViewById(R.id.snackbar_anchor), message, Snackbar.LENGTH_SHORT).show();
        }

    }

    /** Listens for Toolbox changes on the target {@link ToolboxSwitcher}. */
    public interface ToolboxListener {

        /** Called before the Toolbox changes. */
        void onToolboxChanging(final Toolbox before, final Toolbox after);

        /** Called after the Toolbox has changed and its panel is attached. */
        void onToolboxChanged(final Toolbox before, final Toolbox current);

    }

    /** Returns the list's ConstraintLayout in {@link #activity}. */
    public final ConstraintLayout getListLayout() {
        // This is looked up on every call. Callers cast and use it directly, so the layout must be
        // present.
        return (ConstraintLayout) activity.findViewById(R.id.constraint_list_items);
    }

    /**
     * Sets the Toolbox to be used until the next change.
     *
     * If the Toolbox differs from the current one, the old one is detached, and the panel
     * of the new one, if its {@link Toolbox#getLayoutId()} isn't -1, is inflated and
     * constrained into the list layout. Then the panel of the current Toolbox is shown or hidden.
     *
     * BEFORE the change, {@link ToolboxListener#onToolboxChanging} is run.
     * AFTER, {@link ToolboxListener#onToolboxChanged} is run.
     */
    public final void switchTo(final Toolbox toolbox) {
        // Kept because this.toolbox is replaced below. It decides the focus handling and the show
        // delay, and it is passed to onToolboxChanged.
        final Toolbox prevTool = this.toolbox;

        // Toolbox is now changing, nothing has happened yet.
        for (final ToolboxListener listener : listeners) {
            // Listeners are told even when the same toolbox is passed again and nothing will
            // change.
            listener.onToolboxChanging(this.toolbox, toolbox);
        }

        // Edit focus is cleared for every non-keyboard toolbox, including a repeat of the current
        // one.
        if (!(toolbox instanceof KeyboardToolbox)) listAdapter.clearEditFocus();
        // Passing the current toolbox skips detaching and inflating; only the panel toggle below
        // runs. From here on, the new toolbox must not be null, since its methods are called
        // unguarded.
        if (!Objects.equals(this.toolbox, toolbox)) {
            final Toolbox oldTool = this.toolbox;
            if (oldTool != null) {
                ((Toolbox) oldTool).detach(this, panel);
            }

            // Hide the old Toolbox's panel before switching
            controller.hide(0L);

            // The old panel is hidden and leaves the list layout before the new toolbox is set.
            // this.panel keeps pointing at it until attachToolbox replaces it below.
            final View panel = this.panel;
            if (panel != null) getListLayout().removeView(panel);
            this.toolbox = (Toolbox) toolbox;

            // Focus and selection are only handled on the first switch or when focusability
            // changes between the old and new toolbox.
            if (prevTool == null || (prevTool != null && prevTool.isFocusable() != toolbox.isFocusable())) {
                if (toolbox.isFocusable()) {
                    // The focused holder is remembered, so a later selectable toolbox can select
                    // it again.
                    final ListItemHolder focusedHolder = listAdapter.focusedHolder;
                    if (focusedHolder != null) {
                        // Remember the focused holder, refresh it and take its focus away
                        listAdapter.holderRegistry.register(
                                focusedHolder.getLayoutPosition(), focusedHolder);

                        listAdapter.notifyItemChanged(focusedHolder.getLayoutPosition());
                        focusedHolder.itemView.clearFocus();
                    }
                } else if (toolbox.isSelectable()) {
                    // Select the only remembered item, else the current selection
                    Integer selectedPos = listAdapter.holderRegistry.holders.size() == 1
                            ? listAdapter.holderRegistry.holders.firstKey()
                            : listAdapter.hasSelection()
                            ? listAdapter.selectedPosition
                            : -1;
                    // One remembered item wins, else the current selection. Example: remembered
                    // {4} selects 4; remembered {2, 7} with selection 5 selects 5; nothing
                    // remembered and no selection gives -1 and selects nothing. Remembered items
                    // are refreshed and forgotten either way.
                    if (selectedPos != null && selectedPos != -1) {
                        ItemListAdapter.scrollAndSelectDefaults(listAdapter, selectedPos, null, 2);
                    }

                    // Refresh the remembered items and forget them
                    listAdapter.holderRegistry.refreshItems(listAdapter);
                }
            }

            QuickTools quickTools = listAdapter.quickTools;
            if (quickTools != null) {
                // The quick tools button is shown and enabled only for mode 1; any other mode
                // hides it.
                if (toolbox.getMode() != 1) {
                    quickTools.hideToolsButton();
                } else {
                    quickTools.quickToolsButton.setVisibility(View.VISIBLE);
                    quickTools.quickToolsButton.setEnabled(true);
                    // The saved pair is (visible, state). It is only restored and cleared when it
                    // says visible; otherwise it is kept for a later switch. States other than 0
                    // and 1 trigger no slide but are still cleared.
                    final Pair<Boolean, Integer> lastPanelState = quickTools.lastPanelState;
                    if (lastPanelState != null) {
                        final int panelState = lastPanelState.getSecond();
                        final boolean panelVisible = lastPanelState.getFirst();
                        if (panelVisible) {
                            if (panelState != quickTools.panelState) {
                                if (panelState == 1) {
                                    quickTools.slideInPanel(false);
                                } else if (panelState == 0) {
                                    quickTools.slideOutPanel(false);
                                }
                            }
                            quickTools.lastPanelState = null;
                        }
                    }
                }
            }

            // For a layout id of -1, attach gets a null panel and the layout is reset.
            final View layout = attachToolbox(this.toolbox);
            this.panel = layout;

        }

        // Show or hide the panel of the current Toolbox
        final long delay = (prevTool instanceof KeyboardToolbox) ? 100L : 0L;
        // Leaving a KeyboardToolbox delays showing the new panel by 100 ms, otherwise 0. An
        // animated KeyboardToolbox toggles the keyboard only while something is selected.
        final KeyboardToolbox keyboardTb = (KeyboardToolbox)
                ((this.toolbox instanceof KeyboardToolbox) ? this.toolbox : null);
        if (keyboardTb != null) {
            if (!keyboardTb.enabled || listAdapter.hasSelection()) {
                keyboardTb.toggleKeyboard();
            }
        } else if (panel != null) {
            // A visible panel is hidden, so passing the same toolbox again toggles its panel. A
            // freshly attached panel starts GONE and is shown.
            if (panel.getVisibility() == View.VISIBLE) {
                controller.hide(0L);
            } else {
                controller.updateVisibility(delay);
            }
        }

        // Toolbox has changed.
        for (final ToolboxListener listener : listeners) {
            // This receives the previous toolbox and the argument, even if they are equal.
            listener.onToolboxChanged(prevTool, toolbox);
        }

    }

    /**
     * Creates the switcher and attaches the first {@link Toolbox}.
     *
     * @param activity  the activity holding the list and the panels
     * @param listAdapter    the adapter of the list
     * @param toolbox the Toolbox to start with
     */
    public ToolboxSwitcher(final Activity activity, final ItemListAdapter listAdapter, final Toolbox toolbox) {
        // The first toolbox is attached at once, so the list layout must already exist. No
        // listeners are told, since the list is still empty.
        this.activity = activity;
        this.listAdapter = listAdapter;
        this.toolbox = toolbox;
        this.panel = attachToolbox(this.toolbox);
    }

    /**
     * Inflates and constrains the panel of the given {@link Toolbox}, if it has one,
     * and attaches the Toolbox to it.
     *
     * @return the inflated panel, or null if the Toolbox has none.
     */
    public final View attachToolbox(Toolbox toolbox) {
        View view = null;
        final int layoutId = toolbox.getLayoutId();
        if (layoutId != -1) {
            // The panel is inflated without a parent and starts GONE, so updateVisibility can
            // slide it in later.
            view = activity.getLayoutInflater().inflate(layoutId, null);
            view.getId();

            view.setVisibility(View.GONE);
            getListLayout().addView(view);
            // The inflated root needs an id, since the constraints refer to it.
            constrainPanel(view.getId());

        } else {
            // Without a panel, the toolbox panel goes back to the parent's bottom.
            resetLayout();
        }

        toolbox.attach(this, view);
        return view;
    }

    /** Constrains the toolbox panel to the bottom of the list layout. */
    public final void resetLayout() {
        final ConstraintLayout layout = getListLayout();
        final ConstraintSet constraints = new ConstraintSet();
        constraints.clone(layout);
        // ConstraintSet.BOTTOM is 4 and PARENT_ID is 0. Cloning keeps every other constraint of
        // the layout.
        constraints.connect(R.id.panel_toolbox, 4, 0, 4);
        constraints.applyTo(layout);
    }

    /** Puts the given panel at the bottom of the list layout, below the toolbox panel. */
    public final void constrainPanel(@IdRes final int panelView) {
        final ConstraintLayout layout = getListLayout();
        final ConstraintSet constraints = new ConstraintSet();
        constraints.clone(layout);
        // The toolbox panel's BOTTOM (4) meets the panel's TOP (3). The panel's START (6), END (7)
        // and BOTTOM go to the parent.
        constraints.connect(R.id.panel_toolbox, 4, panelView, 3);
        constraints.connect(panelView, 6, 0, 6);
        constraints.connect(panelView, 7, 0, 7);
        constraints.connect(panelView, 4, 0, 4);
        constraints.applyTo(layout);
    }

    /**
     * Switches to the keyboard by clicking the "Keyboard" button, if it is on the page,
     * unless the keyboard Toolbox is already active.
     */
    public final void selectKeyboard() {
        if (!(toolbox instanceof KeyboardToolbox)) {
            final RadioButton keyboardControl = (RadioButton) activity.findViewById(R.id.button_keyboard);
            if (keyboardControl != null) {
                // callOnClick runs only the click listener and doesn't toggle the button, so the
                // checked state is set here.
                keyboardControl.callOnClick();
                keyboardControl.setChecked(true);
            }
        }
    }

    /**
     * This does nothing when the panel is already VISIBLE; the check runs now, not when a delayed
     * animation starts. A nonzero delay hands the animation to CaptureUtilsKt.postDelayed.
     */
    public static final void showPanel(final ToolboxSwitcher switcher, final View panel, final long delay) {
        final boolean panelVisible = panel.getVisibility() == View.VISIBLE;
        if (!panelVisible) {
            final ShowPanelAnimation animateAction = new ShowPanelAnimation(switcher, panel);
            if (delay != 0L) {
                CaptureUtilsKt.postDelayed2(delay, new ShowPanelAnimationRef(animateAction));
            } else {
                animateAction.animateShow();
            }
        }
    }

    /**
     * This does nothing when the panel is already GONE. A nonzero delay hands the hide to
     * CaptureUtilsKt.postDelayed.
     */
    private static void hidePanel(final ToolboxSwitcher switcher, final View panel, final long delay) {
        final boolean panelHidden = panel.getVisibility() == View.GONE;
        if (!panelHidden) {
            final HidePanelAnimation animateAction = new HidePanelAnimation(switcher, panel);
            if (delay != 0L) {
                CaptureUtilsKt.postDelayed2(delay, new HidePanelAnimationRef(animateAction));
            } else {
                animateAction.animateHide();
            }
        }
    }

}
