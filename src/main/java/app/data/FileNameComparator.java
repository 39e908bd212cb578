/*
 * Orders File objects by name without regard to case; it is used to sort the refile note list.
 */
package app.data;

import java.io.File;
import java.util.Comparator;

/** Orders files by name, ignoring case. */
public final class FileNameComparator<T> implements Comparator<T> {
    public FileNameComparator(Comparator comparator) {
    }

    @Override
    public final int compare(T t, T t2) {
        Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        // Both arguments are cast to File, so any other element type throws ClassCastException.
        File file = (File) t;
        String name = file.getName();
        File file2 = (File) t2;
        return comparator.compare(name, file2.getName());
    }
}
