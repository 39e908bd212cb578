// Stand-in for com.google.firebase.storage.StorageMetadata (Firebase Storage is not served here):
// an object's content type and custom key/value metadata, kept beside the object by the local
// StorageReference stand-in.
package com.google.firebase.storage;

import java.util.LinkedHashMap;
import java.util.Map;

public class StorageMetadata {
    String contentType;
    final Map<String, String> customMetadata = new LinkedHashMap<>();

    public StorageMetadata() {
    }

    /** The custom value stored under key, or null. */
    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    public static class Builder {
        private final StorageMetadata metadata = new StorageMetadata();

        public Builder() {
        }

        public Builder setContentType(String contentType) {
            metadata.contentType = contentType;
            return this;
        }

        public Builder setCustomMetadata(String key, String value) {
            metadata.customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            StorageMetadata built = new StorageMetadata();
            built.contentType = metadata.contentType;
            built.customMetadata.putAll(metadata.customMetadata);
            return built;
        }
    }
}
