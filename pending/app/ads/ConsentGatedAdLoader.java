package app.ads;

import com.google.android.gms.ads.AdView;

import java.util.List;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Receives consent info and starts ad initialization when the consent state permits it.
 */
public final class ConsentGatedAdLoader extends k implements l {

   public final AdsController controller;
   public final AdView adView;

   public ConsentGatedAdLoader(AdsController controller, AdView adView) {
      super(1);
      this.controller = controller;
      this.adView = adView;
   }
   @Override public Object m(Object param) {
      h.c.b.e.c consentInfo = (h.c.b.e.c) param;
      AdsController controller = this.controller;
      AdsInitializer initializer = new AdsInitializer(this, consentInfo);
      UserMessagingManager consentManager = controller.userMessaging;
      // Without a consent manager, no ads are initialized or loaded.
      if (consentManager != null) {
         ConditionalInvoker invoker = new ConditionalInvoker(initializer);
         j.f(invoker, "callback");
         // The first run requests a consent update without showing the form. Later runs reuse the
         // stored state and decide at once. Init proceeds only in states 3 or 1.
         if (!consentManager.consentInfoUpdated)
            consentManager.initialize(false, new ConsentObtainedCallback(consentManager, invoker));
         else {
            List<Integer> consentNotNeededState = x.n.h_2.l(new Integer[]{3, 1});
            h.c.b.e.c consentInformation = consentManager.consentInformation;
            j.e(consentInformation, "consentInformation");
            invoker.m(consentNotNeededState.contains(consentInformation.d()));
         }
      }
      return m.a;
   }

}
