/*
 * Four shared instances act as one-argument functions that map a List to a new sorted List. Kinds
 * 0 and 2 use FileOrderComparator.NORMAL and REVERSED; kinds 1 and 3 use a FileNameComparator over
 * case-insensitive strings.
 */
package app.util;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Sorts a file list; the kind selects the comparator.
public final class FileListSorter extends Lambda implements Function1 {
    public static final FileListSorter BY_ORDER = new FileListSorter(0);
    public static final FileListSorter BY_NAME = new FileListSorter(1);
    public static final FileListSorter BY_ORDER_REVERSED = new FileListSorter(2);
    public static final FileListSorter BY_NAME_REVERSED = new FileListSorter(3);
    public final int kind;

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                return CollectionsKt.sortedWith((List) o, FileOrderComparator.NORMAL);
            case 1:
                return CollectionsKt.sortedWith((List) o, new FileNameComparator<>(0, String.CASE_INSENSITIVE_ORDER));
            case 2:
                return CollectionsKt.sortedWith((List) o, FileOrderComparator.REVERSED);
            case 3:
                return CollectionsKt.sortedWith((List) o, new FileNameComparator<>(1, String.CASE_INSENSITIVE_ORDER));
            default:
                // A kind outside 0 to 3 ends in a NullPointerException, because throwing null
                // raises one.
                throw null;
        }
    }

    public FileListSorter(int kind) {
        // 1 is the arity passed to Kotlin's Lambda base class.
        super(1);
        this.kind = kind;
    }
}
