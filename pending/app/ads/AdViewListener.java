package app.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.AdView;

import h.c.b.b.a.l;
import h.c.b.b.a.q;

import x.r.c.j;

/**
 * Every callback here makes the banner visible, so the view appears after a failure too.
 */
public final class AdViewListener extends h.c.b.b.a.c {
   public final AdView adView;
   @Override public void w() {
      // Response info may be null. In that case the adapter lookup is skipped and only the
      // visibility changes.
      q responseInfo = adView.getResponseInfo();
      if (responseInfo != null) {
         try {
            if (false) {
               throw (RemoteException) null;
            }
            responseInfo.a_4.v();
         } catch (RemoteException e) {
            h.c.b.b.c.a.a3("Could not forward getMediationAdapterClassName to ResponseInfo.", e);
         }
      }
      j.f("AdsManager", "tag");
      adView.setVisibility(View.VISIBLE);
   }
   @Override public void q(l error) {
      adView.setVisibility(View.VISIBLE);
      StringBuilder data = new StringBuilder().append("onAdFailedToLoad(): ");
      String msg = null;
      // A null error appends the text "null" to the message.
      if (error != null) msg = error.c();
      data.append(msg);
      data.toString();
      j.f("AdsManager", "tag");
   }
   @Override public void o(int errorCode) {
      adView.setVisibility(View.VISIBLE);
   }

   public AdViewListener(AdView adView) {
      super();
      this.adView = adView;
   }
}
