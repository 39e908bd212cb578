package app.sync;

import com.weldera.cynedor.sync.SyncState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/** A factory for storage metadata holding a sync state's begin and end stamps. */
public final class StampMetadataFactory extends Lambda implements Function1 {
    public static final StampMetadataFactory instance = new StampMetadataFactory();

    public StampMetadataFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        SyncState state = (SyncState) o;
        h.c.e.s.j builder = new h.c.e.s.j();
        builder.f = h.c.e.s.j.c.b("text/plain");
        String beginStamp = state.beginStamp;
        // The custom map is created only when none is set yet, so the second put keeps
        // begin_stamp.
        if (!builder.p.a) {
            builder.p = h.c.e.s.j.c.b(new HashMap<>());
        }

        builder.p.b.put("begin_stamp", beginStamp);
        String endStamp = state.endStamp;
        if (!builder.p.a) {
            builder.p = h.c.e.s.j.c.b(new HashMap<>());
        }

        builder.p.b.put("end_stamp", endStamp);
        // The metadata has type text/plain and keys begin_stamp and end_stamp. A null stamp is put
        // into the map as null.
        h.c.e.s.j metadata = new h.c.e.s.j(builder, false, null);
        return metadata;
    }
}
