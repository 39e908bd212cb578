/*
 * Holds the activity plus the optional pieces of the ad flow that other classes read: the MoPub
 * context and the consent manager.
 */
package app.ads;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdsController {
   public static final AdsControllerCompanion Companion = new AdsControllerCompanion(null);
   public final Activity activity;
   /**
    * Stays null unless it is assigned elsewhere; AdsInitializer starts MoPub only when it is set.
    */
   public AdsContext adsContext;
   /**
    * When this is null, ConsentGatedAdLoader returns at once and no ad is requested.
    */
   public UserMessagingManager userMessaging;

   public AdsController(Activity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   public static final class AdsControllerCompanion {
      public AdsControllerCompanion(DefaultConstructorMarker marker) {}
   }
}
