/*
 * A list item view that inflates its layout into itself and then wires an optional checkbox. Click
 * and long click on the checkbox go to the listener set through
 * setOnListItemCheckboxChangeListener. The checkbox's top padding is sized from the item text.
 * findCachedViewById memoizes findViewById results by id. Without a listener, checkbox taps do
 * nothing.
 */
package app.list.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldera.cynedor.R;
import com.weldera.cynedor.state.CheckboxItemStateView;
import com.weldera.cynedor.view.ItemEditText;

import java.util.HashMap;

import app.cynedor.ui.FontUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NoteListItemView extends BaseItemView {
  public static final ItemViewCompanion Companion = new ItemViewCompanion(null);
  public final CheckboxListenerHolder checkboxListenerHolder = new CheckboxListenerHolder();
  /**
   * Created on the first lookup; maps a view id to the view found for it.
   */
  public HashMap _$_findViewCache;
  public CheckboxItemStateView checkbox;
  public CheckboxChangeListener onListItemCheckboxChangeListener;

  public interface CheckboxChangeListener {
    void onCheckboxClick();

    void onCheckboxLongClick();
  }

  public final class CheckboxListenerHolder {
  }

  public static final class ItemViewCompanion {
    public ItemViewCompanion(DefaultConstructorMarker marker) {
    }
  }

  public final CheckboxChangeListener getOnListItemCheckboxChangeListener() {
    return this.onListItemCheckboxChangeListener;
  }

  public final void setOnListItemCheckboxChangeListener(CheckboxChangeListener checkboxChangeListener) {
    this.onListItemCheckboxChangeListener = checkboxChangeListener;
  }

  public NoteListItemView(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    // Inflation must come first, since the checkbox and item_text are looked up from the inflated
    // children.
    ViewGroup.inflate(getContext(), R.layout.note_list_item_view, this);
    bindViews();
    // The layout may have no item_checkbox, and each step below is skipped when it is null.
    this.checkbox = (CheckboxItemStateView) findViewById(R.id.item_checkbox);
    CheckboxItemStateView checkboxItemStateView = this.checkbox;
    if (checkboxItemStateView != null) {
      checkboxItemStateView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          CheckboxChangeListener listener = NoteListItemView.this.getOnListItemCheckboxChangeListener();
          if (listener != null) {
            listener.onCheckboxClick();
          }
        }
      });
    }
    CheckboxItemStateView checkboxItemStateView2 = this.checkbox;
    if (checkboxItemStateView2 != null) {
      ItemEditText itemEditText = (ItemEditText) findCachedViewById(R.id.item_text);
      Intrinsics.checkNotNullExpressionValue(itemEditText, "item_text");
      float textSize = itemEditText.getTextSize();
      Context context2 = getContext();
      Intrinsics.checkNotNullExpressionValue(context2, "context");
      // Top padding is the text size minus the scaled checkbox padding, rounded: for example, 42
      // px text and 30 px padding give 12 px.
      checkboxItemStateView2.setPadding(0, kotlin.math.MathKt.roundToInt(textSize - FontUtilsKt.getScaledDimension(context2, R.dimen.view_item_normal_checkbox_padding)), 0, 0);
    }
    CheckboxItemStateView checkboxItemStateView3 = this.checkbox;
    if (checkboxItemStateView3 != null) {
      checkboxItemStateView3.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View view) {
          CheckboxChangeListener listener = NoteListItemView.this.getOnListItemCheckboxChangeListener();
          if (listener != null) {
            listener.onCheckboxLongClick();
          }
          // The long click is consumed even when no listener is set.
          return true;
        }
      });
    }
  }

  @Override
  public View findCachedViewById(int i) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    // A null result is stored too, but since get returns null for it, an absent id is looked up
    // again on every call.
    View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      this._$_findViewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }
}
