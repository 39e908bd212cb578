/*
 * A singleton predicate over OutlineItem that rejects a null item and answers true only when the
 * item's state field is 1 or 3, and false for every other value.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KindOneOrThree extends Lambda implements Function1 {
   public static final KindOneOrThree INSTANCE = new KindOneOrThree();

   public KindOneOrThree() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      OutlineItem item = (OutlineItem)o;
      Intrinsics.checkParameterIsNotNull(item, "item");
      int state = item.state;
      return state == 1 || state == 3;
   }
}
