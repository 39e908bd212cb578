package app.ads;

import x.m;
import x.r.b.l;
import x.r.c.k;

/**
 * Default consent callback that ignores the consent info it receives.
 */
final class NoOpConsentCallback extends k implements l {

   public static final NoOpConsentCallback INSTANCE = new NoOpConsentCallback();

   public NoOpConsentCallback() {
      super(1);
   }
   @Override public Object m(Object obj) {
      h.c.b.e.c info = (h.c.b.e.c) obj;
      return m.a;
   }
}
