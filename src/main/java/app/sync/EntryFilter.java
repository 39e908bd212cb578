/*
 * Predicate passed to NoteMaps.listFiles; checkForChanges builds one for each location, with the
 * exclusion set chosen for that location.
 */
package app.sync;

import app.notes.store.NoteMaps;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

/** Matches note entries at a location whose hash is not excluded. */
public final class EntryFilter extends Lambda implements Function1 {
    public final String location;
    public final Set excluded;

    public EntryFilter(String location, Set excluded) {
        super(1);
        this.location = location;
        this.excluded = excluded;
    }

    @Override
    public Object invoke(Object o) {
        NoteMaps.UserFile entry = (NoteMaps.UserFile) o;
        // An empty excluded set lets every entry at the location pass; a null hash passes unless
        // excluded contains null.
        return Intrinsics.areEqual(entry.dirName, this.location) && !CollectionsKt.contains(this.excluded, entry.hash);
    }
}
