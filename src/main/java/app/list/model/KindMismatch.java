/*
 * A predicate that OutlineNode.findAncestorAtDepth uses to keep climbing. It is true while a
 * node's kind differs from the captured target value and false at the first match.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KindMismatch extends Lambda implements Function1 {
   public final int $targetDepth;

   public KindMismatch(int targetDepth) {
      super(1);
      this.$targetDepth = targetDepth;
   }

   @Override
   public Object invoke(Object o) {
      OutlineNode sibling = (OutlineNode)o;
      Intrinsics.checkParameterIsNotNull(sibling, "sibling");
      return sibling.getKind() != this.$targetDepth;
   }
}
