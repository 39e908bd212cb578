/*
 * Runs a stored zero-argument action only when given Boolean true, and returns Unit in every case.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConditionalInvoker extends Lambda implements Function1 {
   public final Function0 action;

   public ConditionalInvoker(Function0 action) {
      super(1);
      this.action = action;
   }
   @Override public Object invoke(Object obj) {
      // Unboxing throws NullPointerException if the argument is null, so callers must pass a real
      // Boolean.
      boolean canInvoke = (Boolean) obj;
      Function0 action = this.action;
      if (!canInvoke) action = null;
      if (action != null) {
         action.invoke();
      }
      return Unit.INSTANCE;
   }

}
