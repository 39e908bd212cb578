package app.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name with the given String comparator: variant 0 ascending, variant 1
 * descending. The elements must be Files.
 */
public final class FileNameComparator<T> implements Comparator<T> {
    public final int variant;
    public final Comparator<String> base;

    public FileNameComparator(int variant, Comparator<String> base) {
        this.variant = variant;
        this.base = base;
    }

    @Override
    public int compare(T first, T second) {
        String a = ((File) first).getName();
        String b = ((File) second).getName();
        return variant == 0 ? base.compare(a, b) : base.compare(b, a);
    }
}
