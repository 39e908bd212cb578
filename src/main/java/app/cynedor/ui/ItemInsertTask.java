/*
 * Adds content under a named kind-1 node and creates that node when no match exists, then scrolls
 * to a position and selects it. The list is walked from itemList.head through each node's parent
 * link while positions are counted, so the match's index is known. Non-empty lines are parsed into
 * an OrgDocument, moved in with moveItems and then expanded, and the expansion supplies the caret
 * position. Empty lines instead insert one blank node chosen by kind.
 */
package app.cynedor.ui;

import app.editor.callbacks.ItemListAdapter;
import app.list.model.ListItem;
import app.list.model.OrgDocument;
import app.list.model.OutlineItem;
import app.list.model.OutlineNode;
import app.list.model.PlainTextNode;
import app.capture.CaptureExpansionResult;
import app.capture.CaptureUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ItemInsertTask extends Lambda implements Function0 {
   public final String $itemName;
   public final String $kind;
   public final String $lines;
   public final ItemListAdapter $receiver;

   public ItemInsertTask(ItemListAdapter receiver, String itemName, String lines, String kind) {
      super(0);
      this.$receiver = receiver;
      this.$itemName = itemName;
      this.$lines = lines;
      this.$kind = kind;
   }

   @Override
   public Object invoke() {
      OutlineNode node = this.$receiver.itemList.head;
      // index counts the nodes passed, which gives the match's position, or the number of nodes
      // walked when nothing matches.
      Ref.IntRef index = new Ref.IntRef();
      index.element = 0;

      // walk the list until the item with the requested name is found
      while(node != null && (node.getKind() != 1 || !Intrinsics.areEqual(node.getBuffer().toString(), this.$itemName))) {
         node = node.parent;
         ++index.element;
      }

      // Reached only when no node matched; the new node uses the name, or an empty string when
      // $itemName is null.
      if(node == null) {
         ItemListAdapter adapter = this.$receiver;
         String itemName = this.$itemName;
         node = ItemListAdapter.insertItemDefaults(adapter, itemName != null ? itemName : "", 1, 0, 1, 0, 0, null, false, 244);
      }

      if(this.$lines.length() > 0) {
         OrgDocument parsed = new OrgDocument();
         Iterator lineIterator = StringsKt.split(this.$lines, new String[]{"\n"}, false, 0).iterator();

         while(lineIterator.hasNext()) {
            parsed.parseLine((String)lineIterator.next());
         }

         List<OutlineNode> nodes = parsed.toList();
         Ref.IntRef skipped = new Ref.IntRef();
         skipped.element = 0;
         Ref.IntRef cursor = new Ref.IntRef();
         cursor.element = -1;
         // The value moveItems returns is added to index when the position to select is worked
         // out.
         int inserted = this.$receiver.itemList.moveItems((ListItem)node, nodes, parsed, 10);
         // toList must return an ArrayList, or this cast throws.
         ArrayList<OutlineNode> nodeList = (ArrayList<OutlineNode>)nodes;

         for(OutlineNode item : nodeList) {
            // Expansion runs only after every node has been moved in; skipped counts the nodes
            // before the first one that reports a cursor.
            CaptureExpansionResult expansion = CaptureUtilsKt.expandCaptureListItem(item);
            if(cursor.element == -1) {
               int position = expansion.cursorPosition;
               if(position != -1) {
                  cursor.element = position;
                  continue;
               }

               ++skipped.element;
            }
         }

         if(cursor.element != -1) {
            // Example: match at index 3, moveItems returning 1 and two skipped nodes give position
            // 6.
            this.$receiver.scrollAndSelect(index.element + inserted + skipped.element, new CursorPositionSetter(cursor));
         } else {
            ItemListAdapter adapter = this.$receiver;
            int offset = index.element + inserted;
            // With no cursor the last parsed node's position is chosen: three nodes, index 3 and
            // inserted 1 give 3 + 3 + 1 - 1 = 6.
            adapter.scrollAndSelect(nodeList.size() + offset - 1, CursorEndSetter.INSTANCE);
         }
      } else {
         String kind = this.$kind;
         int inserted;
         // Uses the same kind strings as ItemBatchAction to choose the blank node; a hash match
         // with different text falls through to the PlainTextNode default.
         switch(kind.hashCode()) {
         case 3242771:
            if(kind.equals("item")) {
               OutlineItem item = new OutlineItem("", 0, 0, 6);
               inserted = this.$receiver.itemList.moveItems((ListItem)node, CollectionsKt.listOf(item), null, 10);
               break;
            }
         case 96667762:
            if(kind.equals("entry")) {
               inserted = this.$receiver.itemList.moveItems((ListItem)node, CollectionsKt.listOf(new ListItem("", 0, 0, (String)null, 14)), null, 10);
               break;
            }
         case 399219739:
            if(kind.equals("checkitem")) {
               OutlineItem item = new OutlineItem("", 0, 0, 6);
               // checkitem differs from item only by this recomputeState call on the new
               // OutlineItem.
               item.recomputeState();
               inserted = this.$receiver.itemList.moveItems((ListItem)node, CollectionsKt.listOf(item), null, 10);
               break;
            }
         default:
            inserted = this.$receiver.itemList.moveItems((ListItem)node, CollectionsKt.listOf(new PlainTextNode("")), null, 10);
         }

         // Selects index plus the moveItems result, passing null and 2 for the remaining
         // arguments.
         ItemListAdapter.scrollAndSelectDefaults(this.$receiver, index.element + inserted, null, 2);
      }

      return Unit.INSTANCE;
   }
}
