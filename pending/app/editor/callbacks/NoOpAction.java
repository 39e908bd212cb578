/*
 * Keeps one shared instance of a zero-argument function whose invoke only returns m.a.
 */
package app.editor.callbacks;

import x.m;
import x.r.c.k;

public final class NoOpAction extends k implements x.r.b.a {
   public static final NoOpAction INSTANCE = new NoOpAction();

   public NoOpAction() {
      super(0);
   }
   @Override public Object invoke() {
      return m.a;
   }

}
