package app.editor.callbacks;

import x.m;
import x.r.c.k;

public final class EditorDismissAction extends k implements x.r.b.a {
   public final ItemListAdapter editor;

   public EditorDismissAction(ItemListAdapter editor, int position) {
      super(0);
      this.editor = editor;
   }
   @Override public Object invoke() {
      // Focus is kept when skipNextSelect is set. Index -1 is selected either way.
      if (!editor.skipNextSelect) editor.clearEditFocus();
      editor.selectItem(-1, null);
      return m.a;
   }

}
