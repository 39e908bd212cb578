package app.list.model;

/**
 * Rejects every node, whatever its kind or content.
 */
public final class AlwaysFalse extends x.r.c.k implements x.r.b.l {
   public static final AlwaysFalse INSTANCE = new AlwaysFalse();

   public AlwaysFalse() {
      super(1);
   }

   @Override
   public Object m(Object o) {
      x.r.c.j.g((OutlineNode)o, "it");
      return Boolean.FALSE;
   }
}
