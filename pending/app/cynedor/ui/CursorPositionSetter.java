package app.cynedor.ui;

import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import x.r.b.l;
import x.r.c.j;
import x.r.c.k;
import x.r.c.q;

/**
 * Selection callback that puts the caret of item_text at $match.f, read when the callback runs.
 */
public final class CursorPositionSetter extends k implements l {
   public final q $match;

   public CursorPositionSetter(q match) {
      super(1);
      this.$match = match;
   }

   @Override
   public Object m(Object value) {
      BaseItemView selected = (BaseItemView)value;
      j.f(selected, "selected");
      ((ItemEditText)selected.findCachedViewById(com.weldera.cynedor.R.id.item_text)).setSelection(this.$match.f);
      return x.m.a;
   }
}
