package app.list.ui.files;

import java.io.File;

import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Returns true for every file, whatever its name or contents.
 */
public final class AcceptAllFilter extends k implements l {
   public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

   public AcceptAllFilter() {
      super(1);
   }

   @Override
   public Object m(Object value) {
      j.f((File)value, "file");
      return Boolean.valueOf(true);
   }
}
