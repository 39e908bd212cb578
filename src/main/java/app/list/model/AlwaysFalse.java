/*
 * A singleton one-argument predicate that rejects a null OutlineNode and otherwise answers false
 * for every node, so a filter using it matches nothing.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalse extends Lambda implements Function1 {
   public static final AlwaysFalse INSTANCE = new AlwaysFalse();

   public AlwaysFalse() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      Intrinsics.checkParameterIsNotNull((OutlineNode)o, "it");
      return Boolean.FALSE;
   }
}
