package app.list.ui.files;

import java.io.File;

import x.r.b.p;
import x.r.c.j;
import x.r.c.k;

/**
 * An empty suffix accepts every file; otherwise only the name is tested against the suffix, with
 * the flag true, and the directory is never consulted.
 */
public final class SuffixFileFilter extends k implements p {
   public final String $suffix;

   public SuffixFileFilter(String suffix) {
      super(2);
      this.$suffix = suffix;
   }

   @Override
   public Object j(Object dirValue, Object nameValue) {
      File dir = (File)dirValue;
      String name = (String)nameValue;
      j.f(dir, "dir");
      j.f(name, "name");
      boolean hasSuffix;
      if(this.$suffix.length() > 0) {
         hasSuffix = true;
      } else {
         hasSuffix = false;
      }

      Boolean accepted;
      if(hasSuffix) {
         accepted = Boolean.valueOf(x.w.k.a(name, this.$suffix, true));
      } else {
         accepted = Boolean.valueOf(true);
      }

      return accepted;
   }
}
