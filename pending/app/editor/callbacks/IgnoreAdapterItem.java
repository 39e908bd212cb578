package app.editor.callbacks;

import app.list.holder.BaseItemView;
import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Callback that takes an item view and leaves it untouched.
 */
public final class IgnoreAdapterItem extends k implements l {
   public static final IgnoreAdapterItem INSTANCE = new IgnoreAdapterItem();

   public IgnoreAdapterItem() {
      super(1);
   }
   @Override public Object m(Object itemView) {
      j.f((BaseItemView) itemView, "it");
      return m.a;
   }

}
