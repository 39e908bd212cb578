package app.sync;

public final class PlainTextMetadataFactory extends x.r.c.k implements x.r.b.a {
    /**
     * Shared stateless instance; each invoke builds new metadata with content type text/plain and
     * no custom entries.
     */
    public static final PlainTextMetadataFactory instance = new PlainTextMetadataFactory();

    public PlainTextMetadataFactory() {
        super(0);
    }

    @Override // x.r.b.a
    public Object invoke() {
        h.c.e.s.j builder = new h.c.e.s.j();
        builder.f = h.c.e.s.j.c.b("text/plain");
        h.c.e.s.j metadata = new h.c.e.s.j(builder, false, null);
        x.r.c.j.e(metadata, "StorageMetadata.Builder(…\n                .build()");
        return metadata;
    }
}
