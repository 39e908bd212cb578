/*
 * Toolbox with no layout of its own (layout id -1) that drives the soft keyboard through
 * SoftInputUtils and tracks the result in keyboardVisible. It registers itself as a selection
 * listener of the list adapter and keeps the edit text of the most recently selected row for
 * showKeyboard. When hideKeyboard or toggleKeyboard finds no focused view, it stores a request
 * code in pendingAction instead, and onItemSelected replays that request on the next selection.
 */
package app.toolbox;

import android.app.Activity;
import android.view.View;

import app.capture.CaptureUtilsKt;
import app.editor.callbacks.ItemListAdapter;
import app.list.holder.BaseItemView;
import app.util.NoOpIntAction;
import app.util.NoOpIntHandler;
import app.util.SoftInputHandler;

import com.weldera.cynedor.R;
import com.weldera.cynedor.util.SoftInputUtils;
import com.weldera.cynedor.view.ItemEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public final class KeyboardToolbox implements Toolbox, ItemListAdapter.SelectionListener {

    public static final KeyboardToolboxCompanion Companion = new KeyboardToolboxCompanion(null);
    public final Activity activity;
    public View editText;
    public final int layoutRes;
    /**
     * Deferred request: 0 none, 1 hideKeyboard, 2 showKeyboard, 3 toggleKeyboard; onItemSelected
     * runs it and resets it to 0.
     */
    public int pendingAction;
    public boolean keyboardVisible;
    public int mode;
    public boolean enabled;
    public int priority;

    public KeyboardToolbox(Activity activity, ItemListAdapter listAdapter) {
        this.activity = activity;
        this.layoutRes = -1;
        activity.getString(R.string.toolbox_keyboard);
        this.enabled = true;
        this.mode = 1;
        this.priority = 1;
        // plus builds a new list with this appended, which is then stored back on the adapter.
        listAdapter.listeners = CollectionsKt.plus(listAdapter.listeners, this);
    }

    /**
     * With a focused view, this requests the soft input with a no-op callback and marks the
     * keyboard visible; with none, it defers as request 1.
     */
    public final void hideKeyboard() {
        View view = this.activity.getCurrentFocus();
        if (view != null) {
            View focusedView = view;
            SoftInputUtils.INSTANCE.showSoftInput(this.activity, focusedView, NoOpIntAction.INSTANCE);
            this.keyboardVisible = true;
            return;
        }
        this.pendingAction = 1;
    }

    /**
     * Acts on the last selected edit text rather than the current focus, requests the soft input
     * to be hidden and marks the keyboard not visible; with no selected view yet, it neither acts
     * nor defers.
     */
    public final void showKeyboard() {
        View view = this.editText;
        if (view != null) {
            View inputView = view;
            SoftInputUtils.INSTANCE.hideSoftInput(this.activity, inputView, NoOpIntHandler.INSTANCE);
            this.keyboardVisible = false;
        }
    }

    /**
     * Here the visibility flag is set later, by the callback from the result code, rather than
     * immediately; without a focused view the call defers as request 3.
     */
    public final void toggleKeyboard() {
        View view = this.activity.getCurrentFocus();
        if (view != null) {
            View focusedView = view;
            // the keyboard counts as visible for result codes 0 and 2
            final class KeyboardVisibilityCallback extends Lambda<Unit> implements Function1<Object, Unit> {
                KeyboardVisibilityCallback() {
                    super(1);
                }

                @Override
                public Unit invoke(Object result) {
                    // The result arrives as an Object and must be a Number.
                    int code = ((Number) result).intValue();
                    KeyboardToolbox.this.keyboardVisible = code == 2 || code == 0;
                    return Unit.INSTANCE;
                }
            }
            SoftInputUtils.INSTANCE.showSoftInput(this.activity, focusedView, new SoftInputHandler(new KeyboardVisibilityCallback(), this.activity, focusedView));
            return;
        }
        this.pendingAction = 3;
    }

    @Override
    public boolean isFocusable() {
        return CaptureUtilsKt.isFocusable(this);
    }

    @Override
    public void attach(ToolboxSwitcher toolboxSwitcher, View view) {
    }

    @Override
    public void detach(ToolboxSwitcher toolboxSwitcher, View view) {
    }

    @Override
    public boolean isSelectable() {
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
        return priority;
    }

    @Override
    public int getIndex() {
        return mode;
    }

    @Override
    public void onItemSelected(final BaseItemView view, final int position, final boolean isSelected) {

        // Deselection events are ignored.
        if (isSelected) {
            // The cast requires the item_text view to be an ItemEditText.
            editText = (ItemEditText) view.findCachedViewById(R.id.item_text);
            if (pendingAction != 0) {
                final int oldPendingAction = pendingAction;
                if (oldPendingAction != 1) {
                    if (oldPendingAction == 2) {
                        showKeyboard();
                    } else if (oldPendingAction == 3) {
                        toggleKeyboard();
                    }
                } else {
                    hideKeyboard();
                }
                // The reset follows the call, so a request the call re-arms because focus is still
                // missing is cleared as well.
                pendingAction = 0;
            }
        }
    }

    public static final class KeyboardToolboxCompanion {
        public KeyboardToolboxCompanion(DefaultConstructorMarker marker) {
        }
    }

}
