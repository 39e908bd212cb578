// Stand-in for com.google.firebase.storage.FirebaseStorage (Firebase Storage is not served here).
// A small working replacement that keeps each object as a file in a folder on this machine: the
// folder named by the Java system property "cynedor.storage.dir", by default "firebase-storage"
// under java.io.tmpdir. The property is read at each operation.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    static final String DIR_PROPERTY = "cynedor.storage.dir";

    private static FirebaseStorage instance;

    FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The folder that holds the objects (and, under ".metadata", their metadata). */
    File rootDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            return new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
        }
        return new File(dir);
    }
}
