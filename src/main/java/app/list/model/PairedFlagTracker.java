package app.list.model;

public final class PairedFlagTracker extends x.r.c.k implements x.r.b.l {
   public final x.r.c.p $firstFlag;
   public final x.r.c.p $secondFlag;

   public PairedFlagTracker(x.r.c.p firstFlag, x.r.c.p secondFlag) {
      super(1);
      this.$firstFlag = firstFlag;
      this.$secondFlag = secondFlag;
   }

   /**
    * Matches items until one of the opposite state appears; other states never match. For states
    * 1,1,2,1 the results are true, true, false, false.
    */
   @Override
   public Object m(Object o) {
      OutlineItem item = (OutlineItem)o;
      x.r.c.j.g(item, "item");
      boolean result;
      switch(item.state) {
      case 1:
         this.$secondFlag.f = true;
         result = !this.$firstFlag.f;
         break;
      case 2:
         this.$firstFlag.f = true;
         result = !this.$secondFlag.f;
         break;
      default:
         result = false;
      }

      return result;
   }
}
