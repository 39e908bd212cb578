package app.cynedor.ui;

import com.weldera.cynedor.ListCreateActivity;

import app.editor.callbacks.ItemListAdapter;
import app.list.model.OrgDocument;
import app.list.model.OutlineNode;
import app.capture.CaptureExpansionResult;
import app.capture.CaptureUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

import x.m;
import x.r.b.a;
import x.r.b.l;
import x.r.c.k;
import x.r.c.q;

/**
 * Appends parsed text as items and selects one, or, for empty text, creates a single blank item of
 * the requested kind.
 */
public final class ItemBatchAction extends k<Object> implements a<Object> {
   public final String $kind;
   public final ItemListContext $receiver;
   public final String $text;

   public ItemBatchAction(ItemListContext receiver, String text, String kind) {
      super(0);
      this.$receiver = receiver;
      this.$text = text;
      this.$kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      if(this.$text.length() > 0) {
         OrgDocument parsed = new OrgDocument((String)null, 0, 3);
         Iterator lineIterator = x.w.k.u(this.$text, new String[]{"\n"}, false, 0, 6).iterator();

         while(lineIterator.hasNext()) {
            parsed.parseLine((String)lineIterator.next());
         }

         ArrayList<OutlineNode> nodes = (ArrayList<OutlineNode>)parsed.toList();
         // count starts at the node total and drops by one for each node before the first with a
         // cursor position.
         int count = nodes.size();
         q cursor = new q();
         cursor.f = -1;

         for(OutlineNode node : nodes) {
            OrgDocument.insertItemAt$default(this.$receiver.this$1.this$0.noteData, node, 0, 2);
            CaptureExpansionResult expansion = CaptureUtilsKt.expandCaptureListItem(node);
            // Nodes after the first cursor position are still inserted and expanded, but no longer
            // change count.
            if(cursor.f == -1) {
               int position = expansion.cursorPosition;
               if(position != -1) {
                  cursor.f = position;
                  continue;
               }

               --count;
            }
         }

         ItemListAdapter adapter;
         int position;
         l callback;
         if(cursor.f != -1) {
            adapter = ListCreateActivity.getListAdapter(this.$receiver.this$1.this$0);
            // For example, 4 nodes with the cursor in the third leave count at 2, so position size
            // - 2 is selected.
            position = this.$receiver.this$1.this$0.noteData.size - count;
            callback = new CursorPositionSetter(cursor);
         } else {
            adapter = ListCreateActivity.getListAdapter(this.$receiver.this$1.this$0);
            // With no cursor position, the last item is selected with the caret at its end.
            position = this.$receiver.this$1.this$0.noteData.size - 1;
            callback = CursorEndSetter.INSTANCE;
         }

         adapter.scrollAndSelect(position, callback);
         result = m.a;
      } else {
         String kind = this.$kind;
         ItemListAdapter adapter;
         int type;
         int checkState;
         int defaultsMask;
         // A hash match whose string differs falls through the later cases to the default.
         switch(kind.hashCode()) {
         case 3242771:
            if(kind.equals("item")) {
               adapter = ListCreateActivity.getListAdapter(this.$receiver.this$1.this$0);
               type = 2;
               checkState = 0;
               defaultsMask = 119;
               break;
            }
         case 96667762:
            if(kind.equals("entry")) {
               adapter = ListCreateActivity.getListAdapter(this.$receiver.this$1.this$0);
               type = 1;
               checkState = 0;
               defaultsMask = 119;
               break;
            }
         case 399219739:
            // Differs from item only in checkState and defaultsMask.
            if(kind.equals("checkitem")) {
               adapter = ListCreateActivity.getListAdapter(this.$receiver.this$1.this$0);
               type = 2;
               checkState = 2;
               defaultsMask = 103;
               break;
            }
         default:
            adapter = ListCreateActivity.getListAdapter(this.$receiver.this$1.this$0);
            type = 3;
            checkState = 0;
            defaultsMask = 119;
         }

         // This branch returns the adapter's result, while the text branch returns m.a.
         result = ItemListAdapter.createItem$default(adapter, null, 0, 0, type, checkState, 0, null, defaultsMask);
      }

      return result;
   }
}
