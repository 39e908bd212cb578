/*
 * Adapts a held two-argument function to a dialog click listener: each click passes the dialog and
 * the clicked button's index to it.
 */
package app.cynedor.ui;

import android.content.DialogInterface;

import x.r.b.p;
import x.r.c.j;

public final class DialogClickAdapter2 implements DialogInterface.OnClickListener {
   public final p function;

   public DialogClickAdapter2(p function) {
      this.function = function;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Object result = this.function.j(dialog, which);
      j.e(result, "invoke(...)");
   }
}
