/*
 * A stateful predicate over OutlineItem state that shares two flags with its caller through Ref
 * holders, so each result depends on earlier calls. State 1 sets the second flag and returns true
 * only if the first is still unset; state 2 does the reverse; other states return false. Calling
 * with 1 and then 2 yields true and then false.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PairedFlagTracker extends Lambda<Boolean> implements Function1<OutlineItem, Boolean> {
   public final Ref.BooleanRef $firstFlag;
   public final Ref.BooleanRef $secondFlag;

   public PairedFlagTracker(Ref.BooleanRef firstFlag, Ref.BooleanRef secondFlag) {
      super(1);
      this.$firstFlag = firstFlag;
      this.$secondFlag = secondFlag;
   }

   @Override
   public Boolean invoke(OutlineItem o) {
      OutlineItem item = (OutlineItem)o;
      Intrinsics.checkParameterIsNotNull(item, "item");
      boolean result;
      switch(item.state) {
      case 1:
         this.$secondFlag.element = true;
         result = !this.$firstFlag.element;
         break;
      case 2:
         this.$firstFlag.element = true;
         result = !this.$secondFlag.element;
         break;
      default:
         result = false;
      }

      return result;
   }
}
