package app.list.model;

/**
 * Matches an OutlineItem whose state is 1 or 3 and rejects every other state.
 */
public final class KindOneOrThree extends x.r.c.k implements x.r.b.l {
   public static final KindOneOrThree INSTANCE = new KindOneOrThree();

   public KindOneOrThree() {
      super(1);
   }

   @Override
   public Object m(Object o) {
      OutlineItem item = (OutlineItem)o;
      x.r.c.j.g(item, "item");
      int state = item.state;
      return state == 1 || state == 3;
   }
}
