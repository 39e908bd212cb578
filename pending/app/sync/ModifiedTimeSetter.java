package app.sync;

import java.io.File;

public final class ModifiedTimeSetter extends x.r.c.k implements x.r.b.a<Boolean> {
    public final File file;
    public final h.c.e.s.j metadata;

    public ModifiedTimeSetter(h.c.e.s.j storageMetadata, File file) {
        super(0);
        this.metadata = storageMetadata;
        this.file = file;
    }

    @Override // x.r.b.a
    public Boolean invoke() {
        String value;
        h.c.e.s.j storageMetadata = this.metadata;
        if (storageMetadata == null || (value = storageMetadata.a("modified")) == null) {
            return null;
        }
        Number modified = x.w.k.C(value);
        if (modified != null) {
            return Boolean.valueOf(this.file.setLastModified(modified.longValue()));
        }
        return null;
    }
}
