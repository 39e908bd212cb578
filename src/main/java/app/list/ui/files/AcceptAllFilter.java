/*
 * Shared file predicate that answers true for every non-null File.
 */
package app.list.ui.files;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AcceptAllFilter extends Lambda<Boolean> implements Function1<File, Boolean> {
   public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

   public AcceptAllFilter() {
      super(1);
   }

   @Override
   public Boolean invoke(File value) {
      // A null file throws here instead of being accepted.
      Intrinsics.checkNotNullParameter(value, "file");
      return Boolean.valueOf(true);
   }
}
