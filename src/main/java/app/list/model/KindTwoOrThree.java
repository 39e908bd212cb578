/*
 * A singleton predicate over OutlineItem that rejects a null item and answers true only when the
 * item's state field is 2 or 3, and false for every other value.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KindTwoOrThree extends Lambda implements Function1 {
   public static final KindTwoOrThree INSTANCE = new KindTwoOrThree();

   public KindTwoOrThree() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      OutlineItem item = (OutlineItem)o;
      Intrinsics.checkParameterIsNotNull(item, "item");
      int state = item.state;
      return state == 2 || state == 3;
   }
}
