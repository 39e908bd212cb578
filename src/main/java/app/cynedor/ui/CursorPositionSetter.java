/*
 * Callback that takes a BaseItemView and puts the caret in its item_text editor at the offset held
 * in a shared Ref.IntRef.
 */
package app.cynedor.ui;

import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class CursorPositionSetter extends Lambda implements Function1 {
   /**
    * The ref is read only when invoke runs, so a value stored in it after construction is the one
    * that gets used.
    */
   public final Ref.IntRef $match;

   public CursorPositionSetter(Ref.IntRef match) {
      super(1);
      this.$match = match;
   }

   @Override
   public Object invoke(Object value) {
      BaseItemView selected = (BaseItemView)value;
      // A null view throws here, and the offset must then lie within the editor's text for
      // setSelection.
      Intrinsics.checkNotNullParameter(selected, "selected");
      ((ItemEditText)selected.findCachedViewById(com.weldera.cynedor.R.id.item_text)).setSelection(this.$match.element);
      return Unit.INSTANCE;
   }
}
