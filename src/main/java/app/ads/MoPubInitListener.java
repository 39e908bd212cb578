/*
 * Gives MoPub a completion listener whose callback only runs a non-null check on the constant tag
 * string.
 */
package app.ads;

import com.mopub.common.SdkInitializationListener;

import kotlin.jvm.internal.Intrinsics;

public final class MoPubInitListener implements SdkInitializationListener {
   public static final MoPubInitListener INSTANCE = new MoPubInitListener();

   public MoPubInitListener() {
   }

   @Override
   public final void onInitializationFinished() {
      Intrinsics.checkNotNullParameter("MoPubLoader", "tag");
   }
}
