/*
 * Quick tool whose sub panel holds undo and redo buttons that work on the adapter's
 * HistoryManager. The constructor registers a listener on that manager, so each history change
 * runs updateButtons again. updateButtons enables and dims each button by whether the current
 * record has a previous or next record. attachSubPanel must run to bind the buttons; until then,
 * updateButtons skips them. Button clicks go to UndoRedoClickListener with this tool as target,
 * and the dismiss button gets the sub panel holder instead.
 */
package app.data;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.editor.callbacks.ItemListAdapter;
import app.list.holder.ListItemHolder;
import app.toolbox.ToolboxSwitcher;

import com.weldera.cynedor.R;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UndoQuickTool implements SubPanelAction {
    public static final UndoQuickToolCompanion Companion = new UndoQuickToolCompanion(null);

    public final ItemListAdapter listAdapter;
    public final String toolId;
    /**
     * Layout inflated for the sub panel and returned by getSubPanelLayoutId.
     */
    public final int subPanelLayout;
    public Button undoButton;
    public Button redoButton;
    public final HistoryManager history;
    public final HistoryManager.Listener listener;

    public UndoQuickTool(ItemListAdapter listAdapter, QuickTools quickTools, Context context) {
        this.listAdapter = listAdapter;
        String string = context.getString(R.string.quicktool_id_undo);
        toolId = string;
        context.getString(R.string.undo_redo);
        subPanelLayout = R.layout.quick_tools_undo_sub_panel;
        HistoryManager.Listener listener = new HistoryManager.Listener() {
            @Override
            public final void onChange() {
                UndoQuickTool.this.updateButtons();
            }
        };
        this.listener = listener;
        HistoryManager historyManager = listAdapter.undoController;
        // SetsKt.plus returns a new set, so the listener set is replaced rather than changed in
        // place.
        historyManager.listeners = SetsKt.plus(historyManager.listeners, listener);
        this.history = historyManager;
    }

    @Override // app.data.QuickToolAction
    public final String getName() {
        return toolId;
    }

    @Override // app.data.QuickToolAction
    public final boolean isApplicable(ListItemHolder listItemHolder) {
        return true;
    }

    @Override // app.data.SubPanelAction
    public final void attachSubPanel(View panel, QuickTools.SubPanelHolder subPanel) {
        // findViewById gives null for an id missing from the layout, and the null checks below
        // cover that.
        this.undoButton = (Button) panel.findViewById(R.id.button_undo);
        this.redoButton = (Button) panel.findViewById(R.id.button_redo);
        // Runs before the listeners are set, so the buttons show the right state as soon as the
        // panel appears.
        updateButtons();
        Button undo = this.undoButton;
        if (undo != null) {
            // The listener's mode selects both the action and the kind of target: this tool for
            // undo and redo, the sub panel holder for dismiss.
            undo.setOnClickListener(new UndoRedoClickListener(0, this));
        }
        Button redo = this.redoButton;
        if (redo != null) {
            redo.setOnClickListener(new UndoRedoClickListener(1, this));
        }
        ((ImageButton) panel.findViewById(R.id.button_dismiss_sub_panel)).setOnClickListener(new UndoRedoClickListener(2, subPanel));
    }

    @Override // app.data.SubPanelAction
    public final int getSubPanelLayoutId() {
        return this.subPanelLayout;
    }

    @Override // app.data.QuickToolAction
    public final void resetState(ListItemHolder listItemHolder) {
    }

    @Override // app.data.QuickToolAction
    public final void apply(ListItemHolder listItemHolder) {
        if (listItemHolder != null) {
            // apply only hides the row's toolbox panel, when both the switcher and its controller
            // exist; the sub panel buttons do the undo and redo work.
            ToolboxSwitcher toolboxSwitcher = listItemHolder.toolboxSwitcher;
            if (toolboxSwitcher != null) {
                ToolboxSwitcher.PanelController panelController = toolboxSwitcher.controller;
                if (panelController != null) {
                    panelController.hide(0L);
                }
            }
        }
    }

    /** Enables the undo/redo buttons according to the history state; disabled buttons are dimmed. */
    public final void updateButtons() {
        boolean canUndo;
        boolean canRedo;
        HistoryManager.Record record = this.history.current;
        // canUndo holds when the current record has a predecessor, and canRedo when it has a
        // successor.
        if (record.prev != null) {
            canUndo = true;
        } else {
            canUndo = false;
        }
        if (record.next != null) {
            canRedo = true;
        } else {
            canRedo = false;
        }
        Button undo = this.undoButton;
        // Disabled buttons get alpha 0.5 and enabled ones 1.0. At a first record with one later
        // record, undo is disabled at 0.5 and redo is enabled at 1.0.
        float disabledAlpha = 0.5f;
        if (undo != null) {
            undo.setEnabled(canUndo);
            Float undoAlpha = Float.valueOf(1.0f);
            undoAlpha.floatValue();
            if (!canUndo) {
                undoAlpha = null;
            }
            undo.setAlpha(undoAlpha != null ? undoAlpha.floatValue() : 0.5f);
        }
        Button redo = this.redoButton;
        if (redo != null) {
            redo.setEnabled(canRedo);
            Float redoAlpha = Float.valueOf(1.0f);
            redoAlpha.floatValue();
            if (!canRedo) {
                redoAlpha = null;
            }
            if (redoAlpha != null) {
                disabledAlpha = redoAlpha.floatValue();
            }
            redo.setAlpha(disabledAlpha);
        }
    }

    public static final class UndoQuickToolCompanion {
        public UndoQuickToolCompanion(DefaultConstructorMarker marker) {
        }
    }
}
