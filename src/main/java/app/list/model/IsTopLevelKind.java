package app.list.model;

/**
 * Matches list items of kind 1 at any depth.
 */
public final class IsTopLevelKind extends x.r.c.k implements x.r.b.l {
   public static final IsTopLevelKind INSTANCE = new IsTopLevelKind();

   public IsTopLevelKind() {
      super(1);
   }

   @Override
   public Object m(Object o) {
      OutlineNode item = (OutlineNode)o;
      x.r.c.j.g(item, "item");
      return item.getKind() == 1;
   }
}
