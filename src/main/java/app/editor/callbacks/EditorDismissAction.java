/*
 * Ends item editing in the list adapter: focus is cleared unless skipNextSelect is set, and then
 * the selection is reset to -1 with no item.
 */
package app.editor.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditorDismissAction extends Lambda<Unit> implements Function0<Unit> {
   public final ItemListAdapter editor;

   public EditorDismissAction(ItemListAdapter editor, int position) {
      super(0);
      this.editor = editor;
   }
   @Override public Unit invoke() {
      // When skipNextSelect is set, focus is left alone, but the selection below is still cleared.
      if (!editor.skipNextSelect) editor.clearEditFocus();
      editor.selectItem(-1, null);
      return Unit.INSTANCE;
   }

}
