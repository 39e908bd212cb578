/*
 * Inserts new list content, then scrolls to a position and selects it. Non-empty text is parsed
 * line by line into an OrgDocument. Each resulting node is then inserted and expanded, and the
 * first node that reports a cursor position decides where the caret goes; if none does, the last
 * position gets the caret at its end. Empty text instead makes the kind string pick arguments for
 * a single insertion through ItemListAdapter.insertAndScrollDefaults.
 */
package app.cynedor.ui;

import app.editor.callbacks.ItemListAdapter;
import app.list.model.OrgDocument;
import app.list.model.OutlineNode;
import app.capture.CaptureExpansionResult;
import app.capture.CaptureUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ItemBatchAction extends Lambda<Object> implements Function0<Object> {
   public final String $kind;
   public final ItemListAdapter $receiver;
   public final String $text;

   public ItemBatchAction(ItemListAdapter receiver, String text, String kind) {
      super(0);
      this.$receiver = receiver;
      this.$text = text;
      this.$kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      if(this.$text.length() > 0) {
         OrgDocument parsed = new OrgDocument();
         // The text is split on "\n" only, so a trailing newline yields an empty last line, which
         // is parsed too.
         Iterator lineIterator = StringsKt.split(this.$text, new String[]{"\n"}, false, 0).iterator();

         while(lineIterator.hasNext()) {
            parsed.parseLine((String)lineIterator.next());
         }

         ArrayList<OutlineNode> nodes = (ArrayList<OutlineNode>)parsed.toList();
         // count ends as the number of nodes from the first one with a cursor through the last,
         // because each node before that one lowers it by one.
         int count = nodes.size();
         Ref.IntRef cursor = new Ref.IntRef();
         cursor.element = -1;

         for(OutlineNode node : nodes) {
            this.$receiver.itemList.insertItem(node, -1);
            CaptureExpansionResult expansion = CaptureUtilsKt.expandCaptureListItem(node);
            // Only the first cursor position is kept; once it is set, later nodes are still
            // inserted and expanded but no longer change count.
            if(cursor.element == -1) {
               int position = expansion.cursorPosition;
               if(position != -1) {
                  cursor.element = position;
                  continue;
               }

               --count;
            }
         }

         ItemListAdapter adapter;
         int position;
         Function1 callback;
         if(cursor.element != -1) {
            adapter = this.$receiver;
            // Example: four nodes with the first cursor on the third give count 2; if the list
            // then has size 10, position 8 is selected, the third of the last four.
            position = this.$receiver.itemList.size - count;
            callback = new CursorPositionSetter(cursor);
         } else {
            adapter = this.$receiver;
            // No node reported a cursor, so the last position is selected and the caret goes to
            // the end of its text.
            position = this.$receiver.itemList.size - 1;
            callback = CursorEndSetter.INSTANCE;
         }

         adapter.scrollAndSelect(position, callback);
         result = Unit.INSTANCE;
      } else {
         String kind = this.$kind;
         ItemListAdapter adapter;
         int type;
         int checkState;
         int defaultsMask;
         // kind must not be null because its hashCode is taken; a string whose hash matches but
         // whose text differs falls through the later checks into default, which uses type 3.
         switch(kind.hashCode()) {
         case 3242771:
            if(kind.equals("item")) {
               adapter = this.$receiver;
               type = 2;
               checkState = 0;
               defaultsMask = 119;
               break;
            }
         case 96667762:
            if(kind.equals("entry")) {
               adapter = this.$receiver;
               type = 1;
               checkState = 0;
               defaultsMask = 119;
               break;
            }
         case 399219739:
            if(kind.equals("checkitem")) {
               adapter = this.$receiver;
               type = 2;
               checkState = 2;
               defaultsMask = 103;
               break;
            }
         default:
            adapter = this.$receiver;
            type = 3;
            checkState = 0;
            defaultsMask = 119;
         }

         result = ItemListAdapter.insertAndScrollDefaults(adapter, null, 0, 0, type, checkState, 0, null, defaultsMask);
      }

      return result;
   }
}
