/*
 * Holds the activity that the MoPub setup needs. When an AdsController carries an instance of this
 * class, AdsInitializer starts MoPub with that activity.
 */
package app.ads;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdsContext {
   public static final AdsContextCompanion Companion = new AdsContextCompanion(null);
   public final Activity activity;

   public AdsContext(Activity activity) {
      // A null activity is rejected here, so AdsInitializer can read the activity without a check.
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
   }

   public static final class AdsContextCompanion {
      public AdsContextCompanion(DefaultConstructorMarker marker) {}
   }
}
