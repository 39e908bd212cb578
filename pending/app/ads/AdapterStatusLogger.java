package app.ads;

import x.r.c.j;

/**
 * Receives adapter init status, either queued by AdsInitializer or called directly once
 * initialization has finished.
 */
public final class AdapterStatusLogger implements h.c.b.b.a.x.c {
   public static final AdapterStatusLogger INSTANCE = new AdapterStatusLogger();

   public AdapterStatusLogger() {
   }

   @Override
   public final void a(h.c.b.b.a.x.b initStatus) {
      j.f("AdsManager", "tag");
      j.e(initStatus, "initStatus");
      // An adapter entry may be null. In that case description, state and latency are appended as
      // "null".
      for (String str : initStatus.a().keySet()) {
         h.c.b.b.a.x.a adapterStatus = (h.c.b.b.a.x.a) initStatus.a().get(str);
         StringBuilder sb = new StringBuilder()
                 .append("Adapter: ").append(str).append('\n')
                 .append(" - Description: ").append(adapterStatus != null ? adapterStatus.i0() : null).append('\n')
                 .append(" - Init state: ").append(adapterStatus != null ? adapterStatus.j0() : null).append('\n')
                 .append(" - Latency: ").append(adapterStatus != null ? adapterStatus.k0() : null).append('\n');
         sb.toString();
         j.f("AdsManager", "tag");
      }
   }
}
