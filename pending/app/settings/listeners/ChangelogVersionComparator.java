package app.settings.listeners;

import java.util.Comparator;

public final class ChangelogVersionComparator<T> implements Comparator<T> {
    public final ChangelogBottomSheet sheet;
    public ChangelogVersionComparator(ChangelogBottomSheet sheet, x.r.c.r fileReference) {
        this.sheet = sheet;
    }
    /**
     * Parses tB before tA and passes it first, the reverse of the parameter order; names are
     * parsed again on every comparison.
     */
    @Override
    public final int compare(T tA, T tB) {
        String it = (String) tB;
        Object param = (Object) ChangelogBottomSheet.parseVersion(sheet, it);
        String it1 = (String) tA;
        return h.c.b.c.a.K(((Comparable) param),
                ((Comparable) ChangelogBottomSheet.parseVersion(sheet, it1)));
    }
}
