/*
 * A non-bulleted outline node that holds only a text buffer. It reports kind 3 and depth 0, and
 * ignores every depth change, so it never gains bullets. Its numbered rendering indents the text
 * by four spaces only when a kind-1 node follows it in the sibling chain, which
 * findNextTopLevelSibling finds with IsTopLevelKind.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlainTextNode extends OutlineNode {
   public final int kind;
   public final StringBuilder contentBuffer;

   @Override
   public void setContent(String string) {
      Intrinsics.checkParameterIsNotNull(string, "string");
      this.contentBuffer.setLength(0);
      this.contentBuffer.append(string);
   }

   /**
    * Left empty, so the depth stays at the 0 set in the constructor.
    */
   @Override
   public void setDepth(int depth) {
   }

   @Override
   public void incrementDepth() {
   }

   @Override
   public void decrementDepth() {
   }

   @Override
   public OutlineNode findNextTopLevelSibling() {
      Function1 isTopLevel = IsTopLevelKind.INSTANCE;

      OutlineNode item;
      // The walk starts at this node, which is kind 3 and never matches, and returns the first
      // later sibling of kind 1, or null.
      for(item = this; item != null && !(Boolean)isTopLevel.invoke(item); item = item.nextSibling) {
      }

      if (Intrinsics.areEqual(item, this)) {
         item = null;
      }

      return item;
   }

   @Override
   public int getKind() {
      return this.kind;
   }

   public PlainTextNode(String _content) {
      super();
      Intrinsics.checkParameterIsNotNull(_content, "_content");
      this.kind = 3;
      this.contentBuffer = new StringBuilder(_content.length());
      this.depth = 0;
      this.contentBuffer.append(_content);
   }

   @Override
   public StringBuilder getBuffer() {
      return this.contentBuffer;
   }

   @Override
   public String render() {
      String result = this.contentBuffer.toString();
      Intrinsics.checkExpressionValueIsNotNull(result, "contentBuffer.toString()");
      return result;
   }

   @Override
   public String renderNumbered() {
      StringBuilder builder = new StringBuilder();
      // text with no list item after it is not indented
      String indent = this.findNextTopLevelSibling() == null ? "" : null;
      String result = builder.append(indent == null ? "    " : indent).append(this.contentBuffer).toString();
      Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.StringBuilder(…              .toString()");
      return result;
   }
}
