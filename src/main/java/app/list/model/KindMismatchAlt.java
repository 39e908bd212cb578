/*
 * A predicate that OutlineNode.findNextSiblingAtDepth uses to keep walking the sibling chain. It
 * is true while a node's kind differs from the captured target and false at the first match.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KindMismatchAlt extends Lambda implements Function1 {
   public final int $targetDepth;

   public KindMismatchAlt(int targetDepth) {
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
