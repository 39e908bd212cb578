/*
 * Provides the idle selectCallback for the list adapter. It only null-checks the BaseItemView it
 * gets. PostBindTask puts this instance back after a real callback has fired once, so later calls
 * do nothing.
 */
package app.editor.callbacks;

import app.list.holder.BaseItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreAdapterItem extends Lambda implements Function1 {
   public static final IgnoreAdapterItem INSTANCE = new IgnoreAdapterItem();

   public IgnoreAdapterItem() {
      super(1);
   }
   @Override public Object invoke(Object itemView) {
      Intrinsics.checkNotNullParameter((BaseItemView) itemView, "it");
      return Unit.INSTANCE;
   }

}
