package app.capture;

import android.view.View;

/**
 * Forwards each click to the callback with the clicked view and discards the result.
 */
public final class LambdaClickListener implements View.OnClickListener {
   public final x.r.b.l callback;

   public LambdaClickListener(x.r.b.l callback) {
      this.callback = callback;
   }
   @Override public final void onClick(View view) {
      Object tmp = callback.m(view);
      x.r.c.j.e(tmp, "invoke(...)");
   }
}
