package app.ads;

import android.app.Activity;

import x.r.c.j;

/**
 * Wraps the activity used for MoPub setup and its unit id.
 */
public final class AdsContext {
   public static final AdsContextCompanion Companion = new AdsContextCompanion(null);
   public final Activity activity;

   public AdsContext(Activity activity) {
      j.f(activity, "activity");
      this.activity = activity;
   }

   public static final class AdsContextCompanion {
      public AdsContextCompanion(x.r.c.f marker) {}
   }
}
