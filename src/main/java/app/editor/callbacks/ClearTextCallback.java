/*
 * Keeps one shared callback that sets a given OutlineNode's content to the empty string and
 * ignores a null node.
 */
package app.editor.callbacks;

import app.list.model.OutlineNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearTextCallback extends Lambda implements Function1 {
   public static final ClearTextCallback INSTANCE = new ClearTextCallback();

   public ClearTextCallback() {
      super(1);
   }
   @Override public Object invoke(Object param) {
      OutlineNode tmp = (OutlineNode) param;
      if (tmp != null) tmp.setContent("");
      return Unit.INSTANCE;
   }

}
