// Stand-in for com.google.firebase.storage.StorageReference (Firebase Storage is not served here).
// A path to an object of the local FirebaseStorage stand-in: the object's bytes are the file
// <storage folder>/<path>, its metadata the properties file <storage folder>/.metadata/<path>.
// Transfers run when they are started; their tasks complete through play-services-tasks.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class StorageReference {
    private static final String CONTENT_TYPE = "contentType";
    private static final String CUSTOM_PREFIX = "custom.";

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at the given relative path ("a/b" or "/a//b/") below this one. */
    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (childPath.length() > 0) {
                childPath.append('/');
            }
            childPath.append(segment);
        }
        return new StorageReference(storage, childPath.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    /** Stores the bytes of a file:// Uri as this object, with the given metadata. */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        UploadTask task = new UploadTask();
        task.start(() -> {
            if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Only file:// Uris can be uploaded: " + uri, null);
            }
            File source = new File(uri.getPath());
            if (!source.isFile()) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "No file to upload at " + source, null);
            }
            write(source);
            writeMetadata(metadata != null ? metadata : new StorageMetadata());
            return new UploadTask.TaskSnapshot();
        });
        return task;
    }

    /** Copies this object's bytes into the given file. */
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        task.start(() -> {
            File object = existingObject();
            try {
                File parent = destinationFile.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                copy(object, destinationFile);
                return new FileDownloadTask.TaskSnapshot();
            } catch (IOException e) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not write " + destinationFile, e);
            }
        });
        return task;
    }

    public Task<StorageMetadata> getMetadata() {
        try {
            existingObject();
            // No request is made: the task is complete on return and holds only the content type
            // and custom values, while Firebase's metadata also carries size, timestamps, hashes
            // and more.
            return Tasks.forResult(readMetadata());
        } catch (StorageException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        try {
            File object = existingObject();
            if (!object.delete()) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not delete " + getPath(), null);
            }
            metadataFile().delete();
            return Tasks.forResult(null);
        } catch (StorageException e) {
            return Tasks.forException(e);
        }
    }

    private File objectFile() {
        return new File(storage.rootDir(), path);
    }

    private File metadataFile() {
        return new File(new File(storage.rootDir(), ".metadata"), path);
    }

    private File existingObject() throws StorageException {
        File object = objectFile();
        if (path.isEmpty() || !object.isFile()) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + getPath(), null);
        }
        return object;
    }

    // Writes to a temp file beside the object first, so a failed write leaves the old object.
    private void write(File source) throws StorageException {
        File object = objectFile();
        File temp = new File(object.getPath() + ".uploading");
        try {
            object.getParentFile().mkdirs();
            copy(source, temp);
            if (object.exists() && !object.delete() || !temp.renameTo(object)) {
                throw new IOException("cannot replace " + object);
            }
        } catch (IOException e) {
            temp.delete();
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not store " + getPath(), e);
        }
    }

    private void writeMetadata(StorageMetadata metadata) throws StorageException {
        Properties properties = new Properties();
        if (metadata.contentType != null) {
            properties.setProperty(CONTENT_TYPE, metadata.contentType);
        }
        for (Map.Entry<String, String> entry : metadata.customMetadata.entrySet()) {
            if (entry.getValue() != null) {
                properties.setProperty(CUSTOM_PREFIX + entry.getKey(), entry.getValue());
            }
        }
        File file = metadataFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not store the metadata of " + getPath(), e);
        }
    }

    private StorageMetadata readMetadata() throws StorageException {
        StorageMetadata metadata = new StorageMetadata();
        File file = metadataFile();
        if (!file.isFile()) {
            return metadata;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, "Could not read the metadata of " + getPath(), e);
        }
        for (String key : properties.stringPropertyNames()) {
            if (key.equals(CONTENT_TYPE)) {
                metadata.contentType = properties.getProperty(key);
            } else if (key.startsWith(CUSTOM_PREFIX)) {
                metadata.customMetadata.put(key.substring(CUSTOM_PREFIX.length()), properties.getProperty(key));
            }
        }
        return metadata;
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
