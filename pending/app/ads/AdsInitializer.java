package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.weldera.cynedor.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;

import h.c.b.b.g.a.hl2;
import h.c.b.b.g.a.i0;
import h.c.b.b.g.a.mm2;
import h.c.b.b.g.a.na;
import h.c.b.b.g.a.nm2;
import h.c.b.b.g.a.om2;
import h.c.b.b.g.a.pm2;
import h.c.b.b.g.a.qk;
import h.c.b.b.g.a.ta;
import h.c.b.b.g.a.y;
import h.c.b.b.g.a.zj2;

import java.util.Objects;

import x.m;
import x.r.c.k;

/**
 * Starts the ad SDKs and requests the banner once consent allows it.
 */
public final class AdsInitializer extends k implements x.r.b.a {
   public final ConsentGatedAdLoader gate;
   public final h.c.b.e.c consentInformation;

   public AdsInitializer(ConsentGatedAdLoader gate, h.c.b.e.c consentInformation) {
      super(0);
      this.gate = gate;
      this.consentInformation = consentInformation;
   }

   @Override public Object invoke() {
      AdsContext context = gate.controller.adsContext;
      // MoPub starts only when an ads context was set. AdMob below starts regardless of that.
      if (context != null) {
         SdkConfiguration.Builder sdkConfig = new SdkConfiguration.Builder(context.activity.getString(R.string.mopub_unitid));
         MoPub.initializeSdk(context.activity, sdkConfig.build(), MoPubInitListener.INSTANCE);
      }
      {
         /* initialize AdMob SDK */

         AdsController controller = gate.controller;

         h.c.b.e.c consent = consentInformation;
         AdView adView = gate.adView;

         h.c.b.b.a.e.a adBuilder = new h.c.b.b.a.e.a();
         Objects.requireNonNull(controller);
         // Non-personalized ads ("npa" = "1") are requested unless consent info exists and reports
         // state 2. A null consent still gets "npa".
         AdsController npaController = consent != null && consent.c() == 2 ? null : controller;
         if (npaController != null) {
            /* request non-personalized ads from AdMob */
            Bundle bundle = new Bundle();
            bundle.putString("npa","1");
            adBuilder.a(AdMobAdapter.class, bundle);
         }
         Activity activity = controller.activity;
         AdapterStatusLogger logger = AdapterStatusLogger.INSTANCE;
         nm2 instance = nm2.e();
         // Under the lock, the path depends on instance state. If e is set, the logger is queued.
         // If f is set, the logger is called at once. Otherwise e is set and this call runs the
         // setup.
         synchronized (instance.c) {
            if (instance.e) {
               nm2.e().b.add((h.c.b.b.a.x.c) logger);
            } else if (instance.f) {
               logger.a(instance.a());
            } else {
               instance.e = true;
               nm2.e().b.add((h.c.b.b.a.x.c) logger);
               if (activity == null) throw new IllegalArgumentException("Context cannot be null.");
               try {
                  if (false) {
                     throw (RemoteException) null;
                  }
                  if (na.a == null) {
                     na.a = new na();
                  }
                  na.a.a(activity, null);
                  instance.d(activity);
                  instance.d.H1(instance.new a(null));
                  instance.d.d3(new ta());
                  instance.d.initialize();
                  hl2 tmp = instance.d;
                  mm2 initListener = new mm2(instance, activity);
                  tmp.z7(null, new h.c.b.b.e.b<>(initListener));
                  Objects.requireNonNull(instance.h_3);
                  Objects.requireNonNull(instance.h_3);
                  i0.a(activity);
                  y<Boolean> initFlag = i0.a3;
                  if (!zj2.a.g.a(initFlag).booleanValue() && !instance.b().endsWith("0")) {
                     h.c.b.b.c.a.r3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                     instance.i = new om2(instance);
                     qk.a.post(new pm2(instance, logger));
                  }
               } catch (RemoteException e) {
                  // A RemoteException is only logged. The banner request below still runs.
                  h.c.b.b.c.a.g3("MobileAdsSettingManager initialization failed", e);
               }
            }
         }
         // The listener is attached before the request, so its callbacks apply to this load.
         adView.setAdListener(new AdViewListener(adView));
         adView.a(new h.c.b.b.a.e(adBuilder));
      }

      return m.a;
   }

}
