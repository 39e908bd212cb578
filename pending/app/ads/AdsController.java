package app.ads;

import android.app.Activity;

import x.r.c.j;

/**
 * Holds the activity plus an ads context and a consent manager. Both stay null until assigned, and
 * readers check for null.
 */
public final class AdsController {
   public static final AdsControllerCompanion Companion = new AdsControllerCompanion(null);
   public final Activity activity;
   public AdsContext adsContext;
   public UserMessagingManager userMessaging;

   public AdsController(Activity activity) {
      j.f(activity, "activity");
      this.activity = activity;
   }

   public static final class AdsControllerCompanion {
      public AdsControllerCompanion(x.r.c.f marker) {}
   }
}
