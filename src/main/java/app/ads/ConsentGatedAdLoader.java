/*
 * Receives consent info and decides whether the ad setup may run. The setup is wrapped as
 * AdsInitializer inside a ConditionalInvoker, so it runs only on a true result. If the consent
 * info has not been refreshed yet, the manager is asked to refresh it without showing its form,
 * and the answer arrives through ConsentObtainedCallback. Otherwise the stored status is checked
 * right away.
 */
package app.ads;

import com.google.android.gms.ads.AdView;

import java.util.List;

import com.google.android.ump.ConsentInformation;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConsentGatedAdLoader extends Lambda implements Function1 {

   public final AdsController controller;
   public final AdView adView;

   public ConsentGatedAdLoader(AdsController controller, AdView adView) {
      super(1);
      this.controller = controller;
      this.adView = adView;
   }
   @Override public Object invoke(Object param) {
      ConsentInformation consentInfo = (ConsentInformation) param;
      AdsController controller = this.controller;
      AdsInitializer initializer = new AdsInitializer(this, consentInfo);
      UserMessagingManager consentManager = controller.userMessaging;
      // Without a consent manager on the controller, the setup never runs from this path.
      if (consentManager != null) {
         ConditionalInvoker invoker = new ConditionalInvoker(initializer);
         Intrinsics.checkNotNullParameter(invoker, "callback");
         // Passing false keeps the form hidden, so this path only reads consent and never asks the
         // user for it.
         if (!consentManager.consentInfoUpdated)
            consentManager.initialize(false, new ConsentObtainedCallback(consentManager, invoker));
         else {
            // The status is true only for OBTAINED or NOT_REQUIRED; for example REQUIRED gives
            // false, and then the ads are not started.
            List<Integer> consentNotNeededState = CollectionsKt.listOf(ConsentInformation.ConsentStatus.OBTAINED, ConsentInformation.ConsentStatus.NOT_REQUIRED);
            ConsentInformation consentInformation = consentManager.consentInformation;
            Intrinsics.checkNotNullExpressionValue(consentInformation, "consentInformation");
            invoker.invoke(consentNotNeededState.contains(consentInformation.getConsentStatus()));
         }
      }
      return Unit.INSTANCE;
   }

}
