package app.list.model;

/**
 * True when a node's kind differs from the captured value, so the search passes over it.
 */
public final class KindMismatch extends x.r.c.k implements x.r.b.l {
   public final int $targetDepth;

   public KindMismatch(int targetDepth) {
      super(1);
      this.$targetDepth = targetDepth;
   }

   @Override
   public Object m(Object o) {
      OutlineNode sibling = (OutlineNode)o;
      x.r.c.j.g(sibling, "sibling");
      return sibling.getKind() != this.$targetDepth;
   }
}
