/*
 * Turns the end of a consent refresh into a yes or no for ads, passing true when the manager's
 * current status is OBTAINED or NOT_REQUIRED. UserMessagingManager calls it as initDoneCallback.
 */
package app.ads;

import java.util.List;

import com.google.android.ump.ConsentInformation;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConsentObtainedCallback extends Lambda implements Function1 {
   public final UserMessagingManager userMessaging;
   public final Function1 callback;

   public ConsentObtainedCallback(UserMessagingManager userMessaging, Function1 callback) {
      super(1);
      this.userMessaging = userMessaging;
      this.callback = callback;
   }
   @Override public Object invoke(Object param) {
      ConsentInformation consentInfo = (ConsentInformation) param;
      Function1 callback = this.callback;
      List<Integer> consentNotNeededState = CollectionsKt.listOf(ConsentInformation.ConsentStatus.OBTAINED, ConsentInformation.ConsentStatus.NOT_REQUIRED);
      // The argument is ignored and the manager's own consent object is read instead. Because of
      // this, the null passed after a failed refresh still leads to a status check.
      ConsentInformation consentInformation = userMessaging.consentInformation;
      Intrinsics.checkNotNullExpressionValue(consentInformation, "consentInformation");
      callback.invoke(consentNotNeededState.contains(consentInformation.getConsentStatus()));
      return Unit.INSTANCE;
   }

}
