package app.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last modification time: NORMAL oldest first, REVERSED newest first.
 */
public final class FileOrderComparator implements Comparator<File> {
    public static final FileOrderComparator NORMAL = new FileOrderComparator(false);
    public static final FileOrderComparator REVERSED = new FileOrderComparator(true);
    public final boolean descending;

    public FileOrderComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(File first, File second) {
        int result = Long.compare(first.lastModified(), second.lastModified());
        return descending ? -result : result;
    }
}
