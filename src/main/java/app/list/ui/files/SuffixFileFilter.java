/*
 * File name predicate that accepts names containing a given text, ignoring case, and accepts every
 * name when that text is empty.
 */
package app.list.ui.files;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SuffixFileFilter extends Lambda<Boolean> implements Function2<File, String, Boolean> {
   public final String $suffix;

   public SuffixFileFilter(String suffix) {
      super(2);
      this.$suffix = suffix;
   }

   @Override
   public Boolean invoke(File dirValue, String nameValue) {
      File dir = (File)dirValue;
      String name = (String)nameValue;
      Intrinsics.checkNotNullParameter(dir, "dir");
      Intrinsics.checkNotNullParameter(name, "name");
      boolean hasSuffix;
      // An empty suffix means no filtering, so every name is accepted.
      if(this.$suffix.length() > 0) {
         hasSuffix = true;
      } else {
         hasSuffix = false;
      }

      Boolean accepted;
      if(hasSuffix) {
         // The text can match anywhere in the name: with ".org", both "Notes.ORG" and "a.org.bak"
         // pass.
         accepted = Boolean.valueOf(StringsKt.contains(name, this.$suffix, true));
      } else {
         accepted = Boolean.valueOf(true);
      }

      return accepted;
   }
}
