/*
 * Starts the ad SDKs and loads a banner once consent allows it. ConsentGatedAdLoader wraps this
 * action in a ConditionalInvoker, which runs it only on a true consent result. MoPub is set up
 * first, and only when the controller has an AdsContext. After that the AdMob request is built,
 * the SDK is initialized, and the banner gets a fresh AdViewListener before its load starts.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.weldera.cynedor.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdsInitializer extends Lambda implements Function0 {
   public final ConsentGatedAdLoader gate;
   public final ConsentInformation consentInformation;

   public AdsInitializer(ConsentGatedAdLoader gate, ConsentInformation consentInformation) {
      super(0);
      this.gate = gate;
      this.consentInformation = consentInformation;
   }

   @Override public Object invoke() {
      AdsContext context = gate.controller.adsContext;
      // MoPub setup is skipped entirely when no AdsContext has been attached to the controller.
      if (context != null) {
         SdkConfiguration.Builder sdkConfig = new SdkConfiguration.Builder(context.activity.getString(R.string.mopub_unitid));
         MoPub.initializeSdk(context.activity, sdkConfig.build(), MoPubInitListener.INSTANCE);
      }
      {
         /* initialize AdMob SDK */

         AdsController controller = gate.controller;

         ConsentInformation consent = consentInformation;
         AdView adView = gate.adView;

         AdRequest.Builder adBuilder = new AdRequest.Builder();
         // Throws NullPointerException if the loader was built with a null controller, before any
         // AdMob call is made.
         Objects.requireNonNull(controller);
         // The non-personalized flag is sent unless consent info exists and reports PERSONALIZED.
         // A null consent object, or any other consent type, adds the "npa" extra with the value
         // "1".
         AdsController npaController = consent != null && consent.getConsentType() == ConsentInformation.ConsentType.PERSONALIZED ? null : controller;
         if (npaController != null) {
            /* request non-personalized ads from AdMob */
            Bundle bundle = new Bundle();
            bundle.putString("npa","1");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
         }
         Activity activity = controller.activity;
         AdapterStatusLogger logger = AdapterStatusLogger.INSTANCE;
         MobileAds.initialize(activity, logger);
         // The listener is attached before loadAd, so the view is revealed for results of this
         // request.
         adView.setAdListener(new AdViewListener(adView));
         adView.loadAd(adBuilder.build());
      }

      return Unit.INSTANCE;
   }

}
