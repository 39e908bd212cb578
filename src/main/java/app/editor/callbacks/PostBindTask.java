/*
 * Finishes a scroll-to-item request after a row is bound. It runs only if its position is still
 * the adapter's scrollTarget. In that case it clicks the row's text field, passes the row to
 * selectCallback, and resets the callback and target so the request fires once.
 */
package app.editor.callbacks;

import app.list.holder.BaseItemView;
import app.list.holder.ListItemHolder;

import com.weldera.cynedor.R;
import com.weldera.cynedor.view.ItemEditText;

import java.util.Objects;

public final class PostBindTask implements Runnable {
   public final ItemListAdapter editor;
   public final BaseItemView item;
   public final int targetPosition;

   public PostBindTask(ItemListAdapter editor, ListItemHolder holder, BaseItemView item, int targetPosition) {
      this.editor = editor;
      this.item = item;
      this.targetPosition = targetPosition;
   }
   @Override public final void run() {
      // A task for an older or already handled target sees a mismatch and does nothing. For
      // example, with scrollTarget 5, the first task for position 5 runs and sets the target to
      // -1, so a second task for 5 is skipped.
      boolean tmp = targetPosition == editor.scrollTarget;
      if (tmp) {
         BaseItemView item = this.item;
         Objects.requireNonNull(editor);
         ItemEditText editText = (ItemEditText) item.findCachedViewById(R.id.item_text);
         editText.callOnClick();
         editor.selectCallback.invoke(item);
         // Resetting the callback and the target after the call keeps the selection from firing
         // again when the row is rebound.
         editor.selectCallback = IgnoreAdapterItem.INSTANCE;
         editor.scrollTarget = -1;
      }
   }

}
