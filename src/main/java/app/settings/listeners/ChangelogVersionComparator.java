/*
 * Orders changelog file names by their packed version number, highest first, by comparing tB's
 * value against tA's. Example: "1.10.0" packs to 68096 and "1.9.2" to 67842, so "1.10.0" sorts
 * first.
 */
package app.settings.listeners;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import kotlin.jvm.internal.Ref;

public final class ChangelogVersionComparator<T> implements Comparator<T> {
    public final ChangelogBottomSheet sheet;
    public ChangelogVersionComparator(ChangelogBottomSheet sheet, Ref.ObjectRef fileReference) {
        this.sheet = sheet;
    }
    @Override
    public final int compare(T tA, T tB) {
        String it = (String) tB;
        Object param = (Object) ChangelogBottomSheet.parseVersion(sheet, it);
        String it1 = (String) tA;
        return ComparisonsKt.compareValues(((Comparable) param),
                ((Comparable) ChangelogBottomSheet.parseVersion(sheet, it1)));
    }
}
