/*
 * Orders elements as strings, ignoring case, by swapping the arguments given to
 * String.CASE_INSENSITIVE_ORDER.
 */
package app.list.ui.files;

import java.util.Comparator;

public final class CaseInsensitiveComparator<T> implements Comparator<T> {
   public CaseInsensitiveComparator(Comparator comparator) {
   }

   // compares in reverse order
   @Override
   public final int compare(T first, T second) {
      // Both elements must be Strings, or the cast throws ClassCastException.
      return String.CASE_INSENSITIVE_ORDER.compare((String)second, (String)first);
   }
}
