package app.sync;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import h.a.a.crypto.SecurePrefsHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

public final class FirebaseHelper {
    public static FirebaseAuth auth;
    public static h.c.e.s.d storage;

    static {
        h.c.e.d firebaseApp = h.c.e.d.c();
        h.c.b.b.c.a.c(true, "You must call FirebaseApp.initialize() first.");
        h.c.b.b.c.a.c(true, "Null is not a valid value for the FirebaseApp.");
        firebaseApp.a();
        String bucket = firebaseApp.f_3.f;
        h.c.e.s.d storageInstance;
        if (bucket == null) {
            storageInstance = h.c.e.s.d.b(firebaseApp, null);
        } else {
            try {
                firebaseApp.a();
                storageInstance = h.c.e.s.d.b(firebaseApp, h.c.e.s.g0.f.b("gs://" + firebaseApp.f_3.f));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        x.r.c.j.e(storageInstance, "FirebaseStorage.getInstance()");
        storage = storageInstance;
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        x.r.c.j.e(firebaseAuth, "FirebaseAuth.getInstance()");
        auth = firebaseAuth;
    }

    public static final void awaitReference(h.c.e.s.k reference, x.r.b.p<? super Integer, ? super h.c.e.s.j, x.m> callback) {
        x.r.c.j.f(reference, "reference");
        x.r.c.j.f(callback, "callback");
        final class MetadataErrorHandler extends x.r.c.k implements x.r.b.l {
            public MetadataErrorHandler() {
                super(1);
            }

            @Override // x.r.b.l
            public Object m(Object o) {
                Exception exception = (Exception) o;
                x.r.c.j.f(exception, "exception");
                return handleStorageError(exception, new MetadataErrorCallback(this));
            }
        }

        x.r.b.l errorHandler = new MetadataErrorHandler();
        final class MetadataTaskHandler extends x.r.c.k implements x.r.b.l {
            public MetadataTaskHandler() {
                super(1);
            }

            @Override // x.r.b.l
            public Object m(Object o) {
                h.c.b.b.j.i task = (h.c.b.b.j.i) o;
                x.r.c.j.f(task, "task");
                return task.a(new MetadataCanceledListener(this)).d(new MetadataFailureListener(this)).f(new MetadataSuccessListener<>(this));
            }
        }

        MetadataTaskHandler taskHandler = new MetadataTaskHandler();
        reference.m();
        x.r.c.j.f("FirebaseHelper", "tag");
        h.c.b.b.j.j source = new h.c.b.b.j.j<>();
        h.c.e.s.f metadataTask = new h.c.e.s.f(reference, source);
        h.c.e.s.a0 scheduler = h.c.e.s.a0.a_4;
        scheduler.c.execute(metadataTask);
        h.c.b.b.j.e0 task = source.a_4;
        x.r.c.j.e(task, "it");
        taskHandler.m(task);
    }

    public static final void downloadFile(String hash, String relativePath, x.r.b.a<x.m> callback) {
        x.r.c.j.f(hash, "hash");
        x.r.c.j.f(relativePath, "relativePath");
        x.r.c.j.f(callback, "callback");
        final class DownloadFileTaskHandler extends x.r.c.k implements x.r.b.l {
            public DownloadFileTaskHandler() {
                super(1);
            }

            @Override // x.r.b.l
            public Object m(Object o) {
                h.c.b.b.j.i task = (h.c.b.b.j.i) o;
                x.r.c.j.f(task, "task");
                return task.a(new DownloadFileCanceledListener(this)).d(new DownloadFileFailureListener(this)).f(new DownloadFileSuccessListener<>(this));
            }
        }

        x.r.b.l taskHandler = new DownloadFileTaskHandler();
        final class DownloadFileAction extends x.r.c.k implements x.r.b.l {
            public DownloadFileAction() {
                super(1);
            }

            @Override // x.r.b.l
            public Object m(Object o) {
                FirebaseUser firebaseUser = (FirebaseUser) o;
                x.r.c.j.f(firebaseUser, "firebaseUser");
                x.r.c.j.f("FirebaseHelper", "tag");
                h.c.e.s.k reference = storage.c().g(userBasePath(firebaseUser) + "/" + relativePath + "/" + hash);
                h.c.b.b.j.j source = new h.c.b.b.j.j<>();
                h.c.e.s.b storageTask = new h.c.e.s.b(reference, source);
                h.c.e.s.a0 scheduler = h.c.e.s.a0.a_4;
                scheduler.c.execute(storageTask);
                h.c.b.b.j.e0 task = source.a_4;
                x.r.c.j.e(task, "it");
                taskHandler.m(task);
                return x.m.a;
            }
        }

        if (withCurrentUser(new DownloadFileAction()) == null) {
            callback.invoke();
        }
    }

    public static final void downloadToFile(String hash, h.c.e.s.j metadata, File target, String relativePathRemote, Context context, x.r.b.a<x.m> finishCallback) {
        x.r.c.j.f(hash, "hash");
        x.r.c.j.f(target, "target");
        x.r.c.j.f(relativePathRemote, "relativePathRemote");
        x.r.c.j.f(context, "context");
        x.r.c.j.f(finishCallback, "finishCallback");
        final class ReferenceDownloader extends x.r.c.k implements x.r.b.r {
            public ReferenceDownloader() {
                super(4);
            }

            public final void download(h.c.e.s.k reference, h.c.e.s.j fileMetadata, File target, x.r.b.a<x.m> finishCallback) {
                try {
                    x.r.c.j.f(reference, "reference");
                    x.r.c.j.f(target, "target");
                    x.r.c.j.f(finishCallback, "finishCallback");
                    File encryptedFile = File.createTempFile("enc", null);
                    File decryptedFile = File.createTempFile("dec", null);
                    x.r.b.a timeSetter = new ModifiedTimeSetter(fileMetadata, target);
                    final class DownloadTaskHandler extends x.r.c.k implements x.r.b.l {
                        public DownloadTaskHandler() {
                            super(1);
                        }

                        @Override // x.r.b.l
                        public Object m(Object o) {
                            h.c.e.s.y task = (h.c.e.s.c) o;
                            x.r.c.j.f(task, "task");
                            task.r(new DownloadSuccessListener<>(this));
                            task.p(new DownloadFailureListener(this));
                            task.q(new DownloadCanceledListener(this));
                            task.s(new DownloadProgressListener<>(this));
                            return task;
                        }
                    }

                    x.r.b.l downloadHandler = new DownloadTaskHandler();
                    reference.m();
                    x.r.c.j.f("FirebaseHelper", "tag");
                    h.c.e.s.c downloadTask = reference.l(encryptedFile);
                    x.r.c.j.e(downloadTask, "it");
                    downloadHandler.m(downloadTask);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override // x.r.b.r
            public Object q(Object o, Object o1, Object o2, Object o3) {
                download((h.c.e.s.k) o, (h.c.e.s.j) o1, (File) o2, (x.r.b.a) o3);
                return x.m.a;
            }
        }

        ReferenceDownloader downloader = new ReferenceDownloader();
        final class UserDownloader extends x.r.c.k implements x.r.b.l {
            public UserDownloader() {
                super(1);
            }

            @Override // x.r.b.l
            public Object m(Object o) {
                FirebaseUser firebaseUser = (FirebaseUser) o;
                x.r.c.j.f(firebaseUser, "firebaseUser");
                h.c.e.s.k reference = storage.c().g(userBasePath(firebaseUser) + "/" + relativePathRemote + "/" + hash);
                x.r.c.j.e(reference, "storage.reference.child(\u2026tivePathRemote}/${hash}\")");
                downloader.download(reference, metadata, target, finishCallback);
                return x.m.a;
            }
        }

        if (withCurrentUser(new UserDownloader()) == null) {
            finishCallback.invoke();
        }
    }

    public static final x.m handleStorageError(Exception exception, x.r.b.l<? super h.c.e.s.i, x.m> callback) {
        x.r.c.j.f(exception, "exception");
        x.r.c.j.f(callback, "callback");
        boolean isStorageException = exception instanceof h.c.e.s.i;
        x.m none = null;
        if (!isStorageException) {
            callback = null;
        }
        return callback != null ? callback.m((h.c.e.s.i) exception) : none;
    }

    public static final void uploadEncrypted(String hash, File file, String relativePath, Context context, x.r.b.a<x.m> callback) {
        try {
            x.r.c.j.f(hash, "hash");
            x.r.c.j.f(file, "file");
            x.r.c.j.f(relativePath, "relativePath");
            x.r.c.j.f(context, "context");
            x.r.c.j.f(callback, "callback");
            String name = file.getName();
            long lastModified = file.lastModified();
            File encFile = File.createTempFile("enc", null);
            final class UploadCallbacks extends x.r.c.k implements x.r.b.l {
                public UploadCallbacks() {
                    super(1);
                }

                @Override // x.r.b.l
                public Object m(Object o) {
                    h.c.e.s.y task = (h.c.e.s.f0) o;
                    x.r.c.j.f(task, "task");
                    task.r(new UploadSuccessListener<>(this));
                    task.p(new UploadFailureListener(this));
                    task.q(new UploadCanceledListener(this));
                    task.s(new UploadProgressListener<>(this));
                    return task;
                }
            }

            x.r.b.l uploadCallbacks = new UploadCallbacks();
            MetadataFactory metadataFactory = MetadataFactory.INSTANCE;
            final class UploadAction extends x.r.c.k implements x.r.b.l {
                public UploadAction(x.r.b.p factory) {
                    super(1);
                }

                @Override // x.r.b.l
                public Object m(Object o) {
                    try {
                        FirebaseUser firebaseUser = (FirebaseUser) o;
                        x.r.c.j.f(firebaseUser, "firebaseUser");
                        x.r.c.j.f("FirebaseHelper", "tag");
                        SecurePrefsHelper securePrefsHelper = SecurePrefsHelper.instance;
                        Context ctx = context;
                        File src = file;
                        File dst = encFile;
                        x.r.c.j.e(dst, "encFile");
                        x.r.c.j.f(ctx, "context");
                        x.r.c.j.f(src, "src");
                        x.r.c.j.f(dst, "dst");
                        Charset charset = x.w.a.a;
                        FileInputStream fileInputStream = new FileInputStream(src);
                        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
                        BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
                        String text;
                        try {
                            text = x.q.e.e(reader);
                        } catch (Throwable readError) {
                            h.c.b.c.a.H(reader, readError);
                            throw readError;
                        }
                        h.c.b.c.a.H(reader, null);
                        byte[] bytes = text.getBytes(charset);
                        x.r.c.j.e(bytes, "(this as java.lang.String).getBytes(charset)");
                        String key = ((w.y.a.a) securePrefsHelper.getEncryptedPrefs(ctx)).getString("key", "");
                        x.r.c.j.d(key);
                        x.r.c.j.e(key, "getEncryptedSharedPrefs(\u2026tString(KEY_ENCKEY, \"\")!!");
                        // the content is encrypted with the key and then with the reversed key
                        byte[] encryptedOnce = securePrefsHelper.xorBytes(bytes, key);
                        x.r.c.j.f(key, "$this$reversed");
                        StringBuilder reversedKey = new StringBuilder((CharSequence) key).reverse();
                        x.r.c.j.e(reversedKey, "StringBuilder(this).reverse()");
                        byte[] encryptedTwice = securePrefsHelper.xorBytes(encryptedOnce, reversedKey.toString());
                        FileOutputStream fileOutputStream = new FileOutputStream(dst);
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
                        BufferedWriter writer = new BufferedWriter(outputStreamWriter, 8192);
                        try {
                            writer.write(Base64.encodeToString(encryptedTwice, 0));
                        } catch (Throwable writeError) {
                            h.c.b.c.a.H(writer, writeError);
                            throw writeError;
                        }
                        h.c.b.c.a.H(writer, null);
                        Uri fromFile = Uri.fromFile(encFile);
                        h.c.e.s.k reference = storage.c().g(userBasePath(firebaseUser) + "/" + relativePath + "/" + hash);
                        String fileName = name;
                        x.r.c.j.e(fileName, "name");
                        long longValue = Long.valueOf(lastModified).longValue();
                        x.r.c.j.f(fileName, "fileName");
                        h.c.e.s.j builder = new h.c.e.s.j();
                        builder.f = h.c.e.s.j.c.b("text/plain");
                        if (!builder.p.a) {
                            builder.p = h.c.e.s.j.c.b(new HashMap<>());
                        }
                        builder.p.b.put("name", fileName);
                        String modified = String.valueOf(longValue);
                        if (!builder.p.a) {
                            builder.p = h.c.e.s.j.c.b(new HashMap<>());
                        }
                        builder.p.b.put("modified", modified);
                        h.c.e.s.j metadata = new h.c.e.s.j(builder, false, null);
                        x.r.c.j.e(metadata, "StorageMetadata.Builder(\u2026\n                .build()");
                        h.c.e.s.f0 uploadTask = reference.o(fromFile, metadata);
                        x.r.c.j.e(uploadTask, "it");
                        uploadCallbacks.m(uploadTask);
                        return x.m.a;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            }

            withCurrentUser(new UploadAction(metadataFactory));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final String keyPath(FirebaseUser firebaseUser) {
        x.r.c.j.f(firebaseUser, "$this$keyPath");
        StringBuilder sb = new StringBuilder();
        sb.append(userBasePath(firebaseUser));
        sb.append("/key");
        return sb.toString();
    }

    public static final x.m withCurrentUser(x.r.b.l<? super FirebaseUser, x.m> callback) {
        x.r.c.j.f(callback, "callback");
        FirebaseUser currentUser = auth.f;
        x.m result;
        if (currentUser != null) {
            x.r.c.j.e(currentUser, "this");
            callback.m(currentUser);
            result = x.m.a;
        } else {
            result = null;
        }
        return result;
    }

    public static final String userBasePath(FirebaseUser firebaseUser) {
        x.r.c.j.f(firebaseUser, "$this$basePath");
        StringBuilder sb = new StringBuilder();
        sb.append("users/");
        sb.append(firebaseUser.Q());
        return sb.toString();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
