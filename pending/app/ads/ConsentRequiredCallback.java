package app.ads;

import java.util.List;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

public final class ConsentRequiredCallback extends k implements l {
   public final UserMessagingManager userMessaging;
   public final l callback;

   public ConsentRequiredCallback(UserMessagingManager userMessaging, l callback) {
      super(1);
      this.userMessaging = userMessaging;
      this.callback = callback;
   }
   /**
    * Ignores the passed info and reads the manager's current state, so a null from a failed update
    * still yields a decision. It passes true only for states 2 and 3.
    */
   @Override public Object m(Object param) {
      h.c.b.e.c consentInfo = (h.c.b.e.c) param;
      l callback = this.callback;
      List<Integer> consentNotNeededState = x.n.h_2.l(new Integer[]{2, 3});
      h.c.b.e.c consentInformation = userMessaging.consentInformation;
      j.e(consentInformation, "consentInformation");
      callback.m(consentNotNeededState.contains(consentInformation.d()));
      return m.a;
   }

}
