package app.cynedor.ui;

import android.widget.EditText;

import com.weldera.cynedor.view.ItemEditText;

import app.list.holder.BaseItemView;

import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Stateless, so one shared instance serves every selection.
 */
public final class CursorEndSetter extends k implements l {
   public static final CursorEndSetter INSTANCE = new CursorEndSetter();

   public CursorEndSetter() {
      super(1);
   }

   @Override
   public Object m(Object value) {
      BaseItemView selected = (BaseItemView)value;
      j.f(selected, "selected");
      EditText text = (ItemEditText)selected.findCachedViewById(com.weldera.cynedor.R.id.item_text);
      // Puts the caret after the last character; for empty text that is position 0.
      text.setSelection(text.length());
      return x.m.a;
   }
}
