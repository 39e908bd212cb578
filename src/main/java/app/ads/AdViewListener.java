/*
 * Makes one banner AdView visible once its ad request ends, whether the load succeeds or fails
 * through either failure callback.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public final class AdViewListener extends AdListener {
   public final AdView adView;
   @Override public void onAdLoaded() {
      ResponseInfo responseInfo = adView.getResponseInfo();
      if (responseInfo != null) {
         responseInfo.getMediationAdapterClassName();
      }
      adView.setVisibility(View.VISIBLE);
   }
   /**
    * A null error still builds the text, because the message stays null and is appended as "null".
    */
   @Override public void onAdFailedToLoad(LoadAdError error) {
      adView.setVisibility(View.VISIBLE);
      StringBuilder data = new StringBuilder().append("onAdFailedToLoad(): ");
      String msg = null;
      if (error != null) msg = error.getMessage();
      data.append(msg);
      data.toString();
   }
   @Override public void onAdFailedToLoad(int errorCode) {
      adView.setVisibility(View.VISIBLE);
   }

   /**
    * Each listener is tied to the one view it reveals, and AdsInitializer creates a new one for
    * every load it starts.
    */
   public AdViewListener(AdView adView) {
      super();
      this.adView = adView;
   }
}
