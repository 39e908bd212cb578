/*
 * Keeps one shared instance whose one-argument method casts its argument to BaseItemView, hands it
 * to j.f with the label "it", and returns m.a.
 */
package app.editor.callbacks;

import app.list.holder.BaseItemView;
import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

public final class IgnoreEditorItem extends k implements l {
   public static final IgnoreEditorItem INSTANCE = new IgnoreEditorItem();

   public IgnoreEditorItem() {
      super(1);
   }
   @Override public Object m(Object itemView) {
      j.f((BaseItemView) itemView, "it");
      return m.a;
   }

}
