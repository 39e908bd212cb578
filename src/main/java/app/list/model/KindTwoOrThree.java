package app.list.model;

/**
 * Matches an OutlineItem whose state is 2 or 3 and rejects every other state.
 */
public final class KindTwoOrThree extends x.r.c.k implements x.r.b.l {
   public static final KindTwoOrThree INSTANCE = new KindTwoOrThree();

   public KindTwoOrThree() {
      super(1);
   }

   @Override
   public Object m(Object o) {
      OutlineItem item = (OutlineItem)o;
      x.r.c.j.g(item, "item");
      int state = item.state;
      return state == 2 || state == 3;
   }
}
