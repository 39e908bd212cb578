package app.list.model;

/**
 * Matches only list items whose depth is strictly less than the captured depth.
 */
public final class TopLevelShallower extends x.r.c.k implements x.r.b.l {
   public final int $depth;

   public TopLevelShallower(int depth) {
      super(1);
      this.$depth = depth;
   }

   @Override
   public Object m(Object o) {
      OutlineNode item = (OutlineNode)o;
      x.r.c.j.g(item, "item");
      return item.getKind() == 1 && this.$depth > item.depth;
   }
}
