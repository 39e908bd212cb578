/*
 * Builds upload metadata with content type text/plain and two custom entries: name, the file name,
 * and modified, the number's long value as a decimal string.
 */
package app.sync;

import java.util.HashMap;

import com.google.firebase.storage.StorageMetadata;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MetadataFactory extends Lambda<StorageMetadata> implements Function2<String, Number, StorageMetadata> {
    public static final MetadataFactory INSTANCE = new MetadataFactory();

    public MetadataFactory() {
        super(2);
    }

    @Override // x.r.b.p
    public StorageMetadata invoke(String fileName, Number modified) {
        // longValue truncates non-integral numbers, so a Double 2.9 is stored as "2" and an
        // Integer 1500 as "1500".
        long longValue = modified.longValue();
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        String valueOf = String.valueOf(longValue);
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("text/plain").setCustomMetadata("name", fileName).setCustomMetadata("modified", valueOf).build();
        Intrinsics.checkNotNullExpressionValue(metadata, "StorageMetadata.Builder(\u2026\n                .build()");
        return metadata;
    }
}
