/*
 * Adapts a held two-argument predicate to java.io.FilenameFilter, asking it about each directory
 * and name pair.
 */
package app.list.ui.files;

import java.io.File;
import java.io.FilenameFilter;

import x.r.b.p;
import x.r.c.j;

public final class FileFilterAdapter implements FilenameFilter {
   public final p predicate;

   public FileFilterAdapter(p predicate) {
      this.predicate = predicate;
   }

   @Override
   public final boolean accept(File dir, String name) {
      Object result = this.predicate.j(dir, name);
      j.e(result, "invoke(...)");
      // The predicate's result must be a Boolean, or this cast throws.
      return ((Boolean)result).booleanValue();
   }
}
