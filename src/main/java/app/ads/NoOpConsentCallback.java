/*
 * Serves as the starting initDoneCallback of UserMessagingManager, so listener events that arrive
 * before initialize are still safe to invoke.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpConsentCallback extends Lambda implements Function1 {

   public static final NoOpConsentCallback INSTANCE = new NoOpConsentCallback();

   public NoOpConsentCallback() {
      super(1);
   }
   @Override public Object invoke(Object obj) {
      ConsentInformation info = (ConsentInformation) obj;
      return Unit.INSTANCE;
   }
}
