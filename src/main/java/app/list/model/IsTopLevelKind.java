/*
 * A singleton predicate used by PlainTextNode.findNextTopLevelSibling. It is true for a node whose
 * getKind is 1, as ListItem reports, and false otherwise, including kind-3 text.
 */
package app.list.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsTopLevelKind extends Lambda implements Function1 {
   public static final IsTopLevelKind INSTANCE = new IsTopLevelKind();

   public IsTopLevelKind() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      OutlineNode item = (OutlineNode)o;
      Intrinsics.checkParameterIsNotNull(item, "item");
      return item.getKind() == 1;
   }
}
