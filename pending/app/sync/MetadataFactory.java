package app.sync;

import java.util.HashMap;

public final class MetadataFactory extends x.r.c.k implements x.r.b.p<String, Number, h.c.e.s.j> {
    public static final MetadataFactory INSTANCE = new MetadataFactory();

    public MetadataFactory() {
        super(2);
    }

    @Override // x.r.b.p
    public h.c.e.s.j j(String fileName, Number modified) {
        long longValue = modified.longValue();
        x.r.c.j.f(fileName, "fileName");
        h.c.e.s.j builder = new h.c.e.s.j();
        builder.f = h.c.e.s.j.c.b("text/plain");
        if (!builder.p.a) {
            builder.p = h.c.e.s.j.c.b(new HashMap<>());
        }
        builder.p.b.put("name", fileName);
        String valueOf = String.valueOf(longValue);
        if (!builder.p.a) {
            builder.p = h.c.e.s.j.c.b(new HashMap<>());
        }
        builder.p.b.put("modified", valueOf);
        h.c.e.s.j metadata = new h.c.e.s.j(builder, false, null);
        x.r.c.j.e(metadata, "StorageMetadata.Builder(\u2026\n                .build()");
        return metadata;
    }
}
