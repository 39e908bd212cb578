/*
 * A bulleted outline entry whose text is a run of asterisks, a separator, an optional label and
 * the content, each held in its own StringBuilder and edited in place. The constructor and the
 * depth setters keep bullets at exactly depth asterisks. Both render forms and the inherited
 * timestamp helpers share the content buffer. It reports kind 1, the kind that IsTopLevelKind and
 * TopLevelShallower look for.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ListItem extends OutlineNode {
   public final int kind;
   public final StringBuilder bullets;
   public final StringBuilder separator;
   public final StringBuilder content;
   /**
    * The label is meaningful only while labelState is non-zero; setLabel updates both together.
    */
   public StringBuilder label;
   public int labelState;

   @Override
   public void setContent(String string) {
      Intrinsics.checkParameterIsNotNull(string, "string");
      content.setLength(0);
      content.append(string);
   }

   @Override
   public void setDepth(int depth) {
      // Depth 3 rebuilds "***"; any depth below 1 gives "*" and depth 1.
      bullets.setLength(0);
      if (depth >= 1) {
         bullets.append(StringsKt.repeat("*", depth));
         this.depth = depth;
      } else {
         bullets.append("*");
         this.depth = 1;
      }
   }

   @Override
   public void incrementDepth() {
      bullets.insert(0, "*");
      super.incrementDepth();
   }

   @Override
   public void decrementDepth() {
      // Depth 1 is the floor, so an item never loses its last bullet.
      if (this.depth > 1) {
         bullets.delete(0, 1);
         super.decrementDepth();
      }
   }

   /**
    * A parent at depth 1 with this item at depth 2 gives false; a parent at depth 3, or a parent
    * of another kind, gives true.
    */
   public final boolean hasChildren() {
      OutlineNode parentNode = this.parent;
      if (parentNode == null) {
         return false;
      } else {
         // a parent list item at the same or a lower non-zero depth does not count
         if (parentNode.getKind() == 1) {
            int parentDepth = parentNode.depth;
            if (parentDepth <= depth && parentDepth != 0) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public OutlineNode findNextTopLevelSibling() {
      OutlineNode nextSibling = null;
      // Walks nextSibling to the first kind-1 node shallower than this item. At depth 3, with
      // later siblings at depths 3, text and 2, it returns the depth-2 item; if there is none it
      // returns null.
      Function1 isTopLevelShallower = new TopLevelShallower(depth);

      OutlineNode item;
      // A depth-1 item starts the walk from null, since nothing can be shallower, so it returns
      // null.
      for(item = this.depth == 1 ? null : this; item != null && !(Boolean)isTopLevelShallower.invoke(item); item = item.nextSibling) {
      }

      if (!Intrinsics.areEqual(item, this)) {
         nextSibling = item;
      }

      return nextSibling;
   }

   @Override
   public int getKind() {
      return this.kind;
   }

   public ListItem(String _content, int bulletCount, int labelState, String label) {
      super();
      Intrinsics.checkParameterIsNotNull(_content, "_content");
      this.kind = 1;
      this.bullets = new StringBuilder(bulletCount);
      this.separator = new StringBuilder(" ");
      this.content = new StringBuilder(_content.length());
      this.label = label != null ? new StringBuilder(label) : null;
      this.labelState = labelState;
      int bulletTotal = bulletCount;
      boolean positive;
      int count;
      if (bulletTotal > 0) {
         positive = true;
      } else {
         positive = false;
      }

      // a non-positive bullet count falls back to a single bullet
      Integer positiveCount;
      if (positive) {
         positiveCount = bulletTotal;
      } else {
         positiveCount = null;
      }

      if (positiveCount != null) {
         bulletTotal = positiveCount;
      } else {
         bulletTotal = 1;
      }

      this.depth = bulletTotal;
      count = 1;
      if (1 <= bulletTotal) {
         while(true) {
            this.bullets.append("*");
            if (count == bulletTotal) {
               break;
            }

            ++count;
         }
      }

      this.content.append(_content);
   }

   public ListItem(String text, int bulletCount, int labelState, String label, int defaultsMask) {
      // Mask bits 2, 4 and 8 select the defaults bulletCount 1, labelState 0 and label null.
      this(text, (defaultsMask & 2) != 0 ? 1 : bulletCount, (defaultsMask & 4) != 0 ? 0 : labelState, (defaultsMask & 8) != 0 ? null : label);
   }

   @Override
   public StringBuilder getBuffer() {
      return this.content;
   }

   public final String getLabel() {
      // String.valueOf turns a null label into the text "null", so check hasLabel first.
      return String.valueOf(this.label);
   }

   public final boolean hasLabel() {
      return this.labelState != 0;
   }

   /**
    * States 1 and 2 store a copy of the label and need it non-null, since new StringBuilder(null)
    * throws. Any other state clears the label and sets state 0.
    */
   public final void setLabel(int labelState, String label) {
      int newState = 1;
      StringBuilder newLabel;
      if (labelState != 1) {
         newState = 2;
         if (labelState != 2) {
            this.label = null;
            this.labelState = 0;
            return;
         }

         newLabel = new StringBuilder(label);
      } else {
         newLabel = new StringBuilder(label);
      }

      this.label = newLabel;
      this.labelState = newState;
   }

   /**
    * Mask bit 1 defaults numbering to "1" and bit 2 defaults aligned to false. The output is
    * numbering, then the separator (four spaces when aligned), then "[label]" plus a separator
    * only for a non-zero labelState, then the content. For example, "1", unaligned, label "x" and
    * content "buy" give "1 [x] buy".
    */
   public static String renderNumberedItem(ListItem receiver, String numbering, boolean aligned, int defaultsMask) {
      if ((defaultsMask & 1) != 0) {
         numbering = "1";
      }

      if ((defaultsMask & 2) != 0) {
         aligned = false;
      }

      Intrinsics.checkParameterIsNotNull(numbering, "numbering");
      StringBuilder builder = new StringBuilder().append(numbering);
      Object separatorPart = aligned ? null : receiver.separator;
      builder = builder.append(separatorPart == null ? "    " : separatorPart);
      String labelPart = "[" + receiver.label + "]";
      if (receiver.labelState == 0) {
         labelPart = null;
      }

      builder = builder.append(labelPart == null ? "" : labelPart);
      Object labelSeparator = receiver.labelState != 0 ? receiver.separator : null;
      String result = builder.append(labelSeparator != null ? labelSeparator : "").append(receiver.content).toString();
      Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.StringBuilder(…              .toString()");
      return result;
   }

   @Override
   public String render() {
      // Unlike the numbered form, the label here is not bracketed: depth 2, label "x" and content
      // "buy" give "** x buy".
      StringBuilder builder = new StringBuilder().append(this.bullets).append(this.separator);
      Object labelPart = this.label;
      if (this.labelState == 0) {
         labelPart = null;
      }

      builder = builder.append(labelPart == null ? "" : labelPart);
      Object labelSeparator = this.labelState != 0 ? this.separator : null;
      String result = builder.append(labelSeparator != null ? labelSeparator : "").append(this.content).toString();
      Intrinsics.checkExpressionValueIsNotNull(result, "StringBuilder()\n        …              .toString()");
      return result;
   }

   @Override
   public String renderNumbered() {
      // Mask 3 applies both defaults, so every item shows "1" and its own separator, as in "1
      // buy".
      return renderNumberedItem(this, (String)null, false, 3);
   }
}
