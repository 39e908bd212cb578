/*
 * Reacts to the end of ad SDK setup by walking the adapter status map and building a four-line
 * text block per adapter. AdsInitializer passes the shared instance to MobileAds.initialize.
 */
package app.ads;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterStatusLogger implements OnInitializationCompleteListener {
   public static final AdapterStatusLogger INSTANCE = new AdapterStatusLogger();

   public AdapterStatusLogger() {
   }

   @Override
   public final void onInitializationComplete(InitializationStatus initStatus) {
      Intrinsics.checkNotNullExpressionValue(initStatus, "initStatus");
      // The map is read again for each key, so every lookup goes to the status object returned by
      // getAdapterStatusMap.
      for (String str : initStatus.getAdapterStatusMap().keySet()) {
         AdapterStatus adapterStatus = (AdapterStatus) initStatus.getAdapterStatusMap().get(str);
         // A key whose status is null still yields a block: for example, adapter "A" with no
         // status gives " - Description: null" and the same for state and latency.
         StringBuilder sb = new StringBuilder()
                 .append("Adapter: ").append(str).append('\n')
                 .append(" - Description: ").append(adapterStatus != null ? adapterStatus.getDescription() : null).append('\n')
                 .append(" - Init state: ").append(adapterStatus != null ? adapterStatus.getInitializationState() : null).append('\n')
                 .append(" - Latency: ").append(adapterStatus != null ? adapterStatus.getLatency() : null).append('\n');
         sb.toString();
      }
   }
}
