/*
 * Copies the modified entry of stored metadata onto a local file's last-modified time and reports
 * whether the file system accepted it.
 */
package app.sync;

import java.io.File;

import com.google.firebase.storage.StorageMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ModifiedTimeSetter extends Lambda<Boolean> implements Function0<Boolean> {
    public final File file;
    public final StorageMetadata metadata;

    public ModifiedTimeSetter(StorageMetadata storageMetadata, File file) {
        super(0);
        this.metadata = storageMetadata;
        this.file = file;
    }

    @Override // x.r.b.a
    public Boolean invoke() {
        String value;
        StorageMetadata storageMetadata = this.metadata;
        // Null comes back when metadata is missing or has no modified entry.
        if (storageMetadata == null || (value = storageMetadata.getCustomMetadata("modified")) == null) {
            return null;
        }
        // Unparsable text such as "abc" gives null and leaves the file untouched; otherwise the
        // result is setLastModified's true or false.
        Number modified = StringsKt.toLongOrNull(value);
        if (modified != null) {
            return Boolean.valueOf(this.file.setLastModified(modified.longValue()));
        }
        return null;
    }
}
