package app.ads;

import x.m;
import x.r.b.l;
import x.r.c.k;

public final class ConditionalInvoker extends k implements l {
   public final x.r.b.a action;

   public ConditionalInvoker(x.r.b.a action) {
      super(1);
      this.action = action;
   }
   /**
    * Runs the action only when given true. The argument must be a non-null Boolean, because it is
    * unboxed.
    */
   @Override public Object m(Object obj) {
      boolean canInvoke = (Boolean) obj;
      x.r.b.a action = this.action;
      if (!canInvoke) action = null;
      if (action != null) {
         m tmp = (m) action.invoke();
      }
      return m.a;
   }

}
