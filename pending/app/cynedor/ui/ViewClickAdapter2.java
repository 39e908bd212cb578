/*
 * Adapts a held one-argument function to a view click listener, calling it with the clicked view
 * on each click.
 */
package app.cynedor.ui;

import android.view.View;

import x.r.b.l;
import x.r.c.j;

public final class ViewClickAdapter2 implements View.OnClickListener {
   public final l function;

   public ViewClickAdapter2(l function) {
      this.function = function;
   }

   @Override
   public final void onClick(View view) {
      Object result = this.function.m(view);
      j.e(result, "invoke(...)");
   }
}
