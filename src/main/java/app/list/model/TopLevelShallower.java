/*
 * A predicate used by ListItem.findNextTopLevelSibling. It is true for a kind-1 node whose depth
 * is strictly less than the captured depth, so an item at equal depth is passed over.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TopLevelShallower extends Lambda implements Function1 {
   public final int $depth;

   public TopLevelShallower(int depth) {
      super(1);
      this.$depth = depth;
   }

   @Override
   public Object invoke(Object o) {
      OutlineNode item = (OutlineNode)o;
      Intrinsics.checkParameterIsNotNull(item, "item");
      return item.getKind() == 1 && this.$depth > item.depth;
   }
}
