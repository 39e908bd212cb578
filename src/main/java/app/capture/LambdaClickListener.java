/*
 * Adapts a one-argument function to a click listener by passing it the clicked view.
 */
package app.capture;

import android.view.View;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaClickListener implements View.OnClickListener {
   public final Function1 callback;

   public LambdaClickListener(Function1 callback) {
      this.callback = callback;
   }
   @Override public final void onClick(View view) {
      Object result = callback.invoke(view);
      // The callback must return a non-null value, or this check throws after the callback has
      // already run.
      Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }
}
