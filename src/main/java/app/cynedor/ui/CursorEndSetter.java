/*
 * Shared callback that takes a BaseItemView, finds its item_text editor and moves the caret past
 * the last character, then returns Unit.
 */
package app.cynedor.ui;

import android.widget.EditText;

import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CursorEndSetter extends Lambda implements Function1 {
   public static final CursorEndSetter INSTANCE = new CursorEndSetter();

   public CursorEndSetter() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      BaseItemView selected = (BaseItemView)value;
      // A null view throws here, before any lookup.
      Intrinsics.checkNotNullParameter(selected, "selected");
      EditText text = (ItemEditText)selected.findCachedViewById(com.weldera.cynedor.R.id.item_text);
      // Selecting at length(), for example 5 for "hello", puts the caret after the end with
      // nothing highlighted.
      text.setSelection(text.length());
      return Unit.INSTANCE;
   }
}
