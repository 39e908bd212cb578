package app.editor.callbacks;

import app.list.model.OutlineNode;
import x.m;
import x.r.b.l;
import x.r.c.k;

public final class ClearTextCallback extends k implements l {
   public static final ClearTextCallback INSTANCE = new ClearTextCallback();

   public ClearTextCallback() {
      super(1);
   }
   /**
    * Sets the node's content to an empty string. A null node is ignored.
    */
   @Override public Object m(Object param) {
      OutlineNode tmp = (OutlineNode) param;
      if (tmp != null) tmp.setContent("");
      return m.a;
   }

}
