/*
 * One-argument function that places the caret of an item view's item_text field at a fixed offset.
 */
package app.data;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetSelectionAction extends Lambda implements Function1 {
   public final int selection;

   @Override
   public Object invoke(Object view) {

      // Throws ClassCastException if the argument is not a BaseItemView.
      BaseItemView selectedView = (BaseItemView) view;
      ((ItemEditText) selectedView.findCachedViewById(R.id.item_text)).setSelection(this.selection);

      return Unit.INSTANCE;
   }

   public SetSelectionAction(int selection) {
      super(1);
      this.selection = selection;
   }
}
