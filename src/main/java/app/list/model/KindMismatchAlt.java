package app.list.model;

/**
 * True for kinds unlike the captured value; findNextSiblingAtDepth skips such siblings.
 */
public final class KindMismatchAlt extends x.r.c.k implements x.r.b.l {
   public final int $targetDepth;

   public KindMismatchAlt(int targetDepth) {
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
