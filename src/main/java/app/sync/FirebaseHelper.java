/*
 * Moves user files between the device and Firebase Storage under a per-user folder,
 * users/<uid>/<relativePath>/<hash>. Each public operation first asks withCurrentUser for the
 * signed-in user; when there is none it calls its completion callback at once, otherwise it builds
 * the storage reference, starts a Firebase task and hands that task to a local handler that
 * attaches listener objects built around one shared holder. Uploads write an encoded copy of the
 * file to a temp file with name and modified time in the metadata; downloads fetch into a temp
 * file and pass a DecryptRequest, with a ModifiedTimeSetter, to the listeners.
 */
package app.sync;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import h.a.a.crypto.SecurePrefsHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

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

public final class FirebaseHelper {
    public static FirebaseAuth auth;
    public static FirebaseStorage storage;

    static {
        // Runs once, on first use of the class; getInstance returns the default app's shared
        // instances, so the default Firebase app has to be initialized before this class is
        // touched.
        FirebaseStorage storageInstance = FirebaseStorage.getInstance();
        Intrinsics.checkNotNullExpressionValue(storageInstance, "FirebaseStorage.getInstance()");
        storage = storageInstance;
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseAuth, "FirebaseAuth.getInstance()");
        auth = firebaseAuth;
    }

    /**
     * Requests the metadata of reference; callback takes an Integer and a StorageMetadata, and the
     * listeners built around SyncFailureHolder decide what it receives on cancel, failure or
     * success.
     */
    public static final void awaitReference(StorageReference reference, Function2<? super Integer, ? super StorageMetadata, ?> callback) {
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Only a StorageException reaches SyncResultHandler; handleStorageError returns null for
        // any other exception, so such failures never reach callback through this handler.
        final class MetadataErrorHandler extends Lambda implements Function1 {
            public MetadataErrorHandler() {
                super(1);
            }

            @Override // x.r.b.l
            public Object invoke(Object o) {
                Exception exception = (Exception) o;
                Intrinsics.checkNotNullParameter(exception, "exception");
                return handleStorageError(exception, new SyncResultHandler(callback));
            }
        }

        Function1 errorHandler = new MetadataErrorHandler();
        SyncFailureHolder holder = new SyncFailureHolder(callback, errorHandler);
        final class MetadataTaskHandler extends Lambda implements Function1 {
            public MetadataTaskHandler() {
                super(1);
            }

            @Override // x.r.b.l
            public Object invoke(Object o) {
                Task task = (Task) o;
                Intrinsics.checkNotNullParameter(task, "task");
                // All three listeners get the same holder, which carries both callback and
                // errorHandler.
                return task.addOnCanceledListener(new LockCancelListener(holder)).addOnFailureListener(new SyncFailureListener(holder)).addOnSuccessListener(new MetadataSuccessListener(holder));
            }
        }

        MetadataTaskHandler taskHandler = new MetadataTaskHandler();
        // getMetadata starts the request at once and listeners are attached afterwards; a Task
        // also notifies listeners added after it has completed, so no outcome is missed.
        Task<StorageMetadata> task = reference.getMetadata();
        Intrinsics.checkNotNullExpressionValue(task, "it");
        taskHandler.invoke(task);
    }

    /**
     * Deletes the remote object at users/<uid>/<relativePath>/<hash> and reports through a
     * SyncStampHolder carrying hash and callback; with no signed-in user nothing is deleted and
     * callback runs immediately.
     */
    public static final void downloadFile(String hash, String relativePath, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(relativePath, "relativePath");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SyncStampHolder holder = new SyncStampHolder(hash, callback);
        final class DownloadFileTaskHandler extends Lambda implements Function1 {
            public DownloadFileTaskHandler() {
                super(1);
            }

            @Override // x.r.b.l
            public Object invoke(Object o) {
                Task task = (Task) o;
                Intrinsics.checkNotNullParameter(task, "task");
                return task.addOnCanceledListener(new FirebaseCanceledListener(holder)).addOnFailureListener(new FirebaseFailureListener(holder)).addOnSuccessListener(new VoidSuccessListener(holder));
            }
        }

        Function1 taskHandler = new DownloadFileTaskHandler();
        final class DownloadFileAction extends Lambda implements Function1 {
            public DownloadFileAction() {
                super(1);
            }

            @Override // x.r.b.l
            public Object invoke(Object o) {
                FirebaseUser firebaseUser = (FirebaseUser) o;
                Intrinsics.checkNotNullParameter(firebaseUser, "firebaseUser");
                StorageReference reference = storage.getReference().child(userBasePath(firebaseUser) + "/" + relativePath + "/" + hash);
                Task<Void> task = reference.delete();
                Intrinsics.checkNotNullExpressionValue(task, "it");
                taskHandler.invoke(task);
                return Unit.INSTANCE;
            }
        }

        // withCurrentUser returns null only when nobody is signed in, so callback is invoked here
        // exactly in the case where no listener will ever run.
        if (withCurrentUser(new DownloadFileAction()) == null) {
            callback.invoke();
        }
    }

    /**
     * Fetches users/<uid>/<relativePathRemote>/<hash> into a temp file; metadata may be null and
     * is used only by ModifiedTimeSetter, which later stamps target with the stored modified time.
     */
    public static final void downloadToFile(String hash, StorageMetadata metadata, File target, String relativePathRemote, Context context, Function0<Unit> finishCallback) {
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(relativePathRemote, "relativePathRemote");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(finishCallback, "finishCallback");
        final class ReferenceDownloader extends Lambda implements Function4 {
            public ReferenceDownloader() {
                super(4);
            }

            public final void download(StorageReference reference, StorageMetadata fileMetadata, File target, Function0<Unit> finishCallback) {
                try {
                    Intrinsics.checkNotNullParameter(reference, "reference");
                    Intrinsics.checkNotNullParameter(target, "target");
                    Intrinsics.checkNotNullParameter(finishCallback, "finishCallback");
                    // With a null suffix both temp files get Java's default .tmp suffix in the
                    // system temp directory; the download lands in encryptedFile while
                    // decryptedFile is passed on inside DecryptRequest.
                    File encryptedFile = File.createTempFile("enc", null);
                    File decryptedFile = File.createTempFile("dec", null);
                    Function0 timeSetter = new ModifiedTimeSetter(fileMetadata, target);
                    // DecryptRequest bundles everything the listeners need afterwards, so this
                    // method returns before the transfer finishes and finishCallback is left to
                    // them.
                    DecryptRequest request = new DecryptRequest(context, encryptedFile, decryptedFile, target, timeSetter, finishCallback);
                    final class DownloadTaskHandler extends Lambda implements Function1 {
                        public DownloadTaskHandler() {
                            super(1);
                        }

                        @Override // x.r.b.l
                        public Object invoke(Object o) {
                            FileDownloadTask task = (FileDownloadTask) o;
                            Intrinsics.checkNotNullParameter(task, "task");
                            task.addOnSuccessListener(new DecryptListener(request));
                            task.addOnFailureListener(new DownloadFailureListener(request));
                            task.addOnCanceledListener(new DownloadCanceledListener(request));
                            task.addOnPausedListener(new DownloadProgressListener(request));
                            return task;
                        }
                    }

                    Function1 downloadHandler = new DownloadTaskHandler();
                    // getFile starts writing the remote object into encryptedFile right away; the
                    // listeners are attached by the handler on the next line.
                    FileDownloadTask downloadTask = reference.getFile(encryptedFile);
                    Intrinsics.checkNotNullExpressionValue(downloadTask, "it");
                    downloadHandler.invoke(downloadTask);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /**
             * Adapts the generic four-argument form to download by casting each argument, so an
             * argument of the wrong type fails with ClassCastException.
             */
            @Override // x.r.b.r
            public Object invoke(Object o, Object o1, Object o2, Object o3) {
                download((StorageReference) o, (StorageMetadata) o1, (File) o2, (Function0) o3);
                return Unit.INSTANCE;
            }
        }

        ReferenceDownloader downloader = new ReferenceDownloader();
        final class UserDownloader extends Lambda implements Function1 {
            public UserDownloader() {
                super(1);
            }

            @Override // x.r.b.l
            public Object invoke(Object o) {
                FirebaseUser firebaseUser = (FirebaseUser) o;
                Intrinsics.checkNotNullParameter(firebaseUser, "firebaseUser");
                StorageReference reference = storage.getReference().child(userBasePath(firebaseUser) + "/" + relativePathRemote + "/" + hash);
                Intrinsics.checkNotNullExpressionValue(reference, "storage.reference.child(\u2026tivePathRemote}/${hash}\")");
                downloader.download(reference, metadata, target, finishCallback);
                return Unit.INSTANCE;
            }
        }

        // Without a signed-in user no download starts and finishCallback runs at once.
        if (withCurrentUser(new UserDownloader()) == null) {
            finishCallback.invoke();
        }
    }

    /**
     * Returns the callback's result for a StorageException and null otherwise; for example an
     * IOException yields null and callback is never invoked.
     */
    public static final Unit handleStorageError(Exception exception, Function1<? super StorageException, Unit> callback) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        Intrinsics.checkNotNullParameter(callback, "callback");
        boolean isStorageException = exception instanceof StorageException;
        Unit none = null;
        if (!isStorageException) {
            callback = null;
        }
        return callback != null ? callback.invoke((StorageException) exception) : none;
    }

    /**
     * Encodes file into a temp copy and uploads that copy to users/<uid>/<relativePath>/<hash>;
     * UploadHolder keeps the temp file and callback for the listeners.
     */
    public static final void uploadEncrypted(String hash, File file, String relativePath, Context context, Function0<Unit> callback) {
        try {
            Intrinsics.checkNotNullParameter(hash, "hash");
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(relativePath, "relativePath");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // Name and time are taken from the source file before anything else, so the metadata
            // describes the original and not the temp copy, whose name and time differ.
            String name = file.getName();
            long lastModified = file.lastModified();
            File encFile = File.createTempFile("enc", null);
            UploadHolder holder = new UploadHolder(encFile, callback);
            final class UploadCallbacks extends Lambda implements Function1 {
                public UploadCallbacks() {
                    super(1);
                }

                @Override // x.r.b.l
                public Object invoke(Object o) {
                    UploadTask task = (UploadTask) o;
                    Intrinsics.checkNotNullParameter(task, "task");
                    task.addOnSuccessListener(new UploadSuccessListener2(holder));
                    task.addOnFailureListener(new UploadFailureListener(holder));
                    task.addOnCanceledListener(new UploadCompleteListener(holder));
                    task.addOnPausedListener(new UploadProgressListener(holder));
                    return task;
                }
            }

            Function1 uploadCallbacks = new UploadCallbacks();
            MetadataFactory metadataFactory = MetadataFactory.INSTANCE;
            final class UploadAction extends Lambda implements Function1 {
                public UploadAction(Function2 factory) {
                    super(1);
                }

                @Override // x.r.b.l
                public Object invoke(Object o) {
                    try {
                        FirebaseUser firebaseUser = (FirebaseUser) o;
                        Intrinsics.checkNotNullParameter(firebaseUser, "firebaseUser");
                        SecurePrefsHelper securePrefsHelper = SecurePrefsHelper.instance;
                        Context ctx = context;
                        File src = file;
                        File dst = encFile;
                        Intrinsics.checkNotNullExpressionValue(dst, "encFile");
                        Intrinsics.checkNotNullParameter(ctx, "context");
                        Intrinsics.checkNotNullParameter(src, "src");
                        // ISO-8859-1 maps each byte to one char and back, so any file passes unchanged, text or not
                        Charset charset = Charsets.ISO_8859_1;
                        FileInputStream fileInputStream = new FileInputStream(src);
                        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, charset);
                        BufferedReader reader = new BufferedReader(inputStreamReader, 8192);
                        String text;
                        try {
                            // readText consumes the reader to end of stream; on failure
                            // closeFinally closes it with the error attached before the rethrow,
                            // on success the close follows below.
                            text = TextStreamsKt.readText(reader);
                        } catch (Throwable readError) {
                            CloseableKt.closeFinally(reader, readError);
                            throw readError;
                        }
                        CloseableKt.closeFinally(reader, null);
                        byte[] bytes = text.getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                        // The key comes from the encrypted preferences under the entry named key.
                        String key = securePrefsHelper.getEncryptedPrefs(ctx).getString("key", "");
                        Intrinsics.checkNotNull(key);
                        Intrinsics.checkNotNullExpressionValue(key, "getEncryptedSharedPrefs(\u2026tString(KEY_ENCKEY, \"\")!!");
                        // the content is encrypted with the key and then with the reversed key
                        byte[] encryptedOnce = securePrefsHelper.xorBytes(bytes, key);
                        // Reversal is by characters, e.g. key abc becomes cba for the second pass.
                        StringBuilder reversedKey = new StringBuilder((CharSequence) key).reverse();
                        Intrinsics.checkNotNullExpressionValue(reversedKey, "StringBuilder(this).reverse()");
                        byte[] encryptedTwice = securePrefsHelper.xorBytes(encryptedOnce, reversedKey.toString());
                        FileOutputStream fileOutputStream = new FileOutputStream(dst);
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, charset);
                        BufferedWriter writer = new BufferedWriter(outputStreamWriter, 8192);
                        try {
                            // The result is Base64-encoded and written as text, so the uploaded
                            // object is plain ASCII, in line with the text/plain content type set
                            // below.
                            writer.write(Base64.encodeToString(encryptedTwice, 0));
                        } catch (Throwable writeError) {
                            CloseableKt.closeFinally(writer, writeError);
                            throw writeError;
                        }
                        CloseableKt.closeFinally(writer, null);
                        // The Uri points at encFile, so the encoded copy is what gets uploaded,
                        // never the source file.
                        Uri fromFile = Uri.fromFile(encFile);
                        StorageReference reference = storage.getReference().child(userBasePath(firebaseUser) + "/" + relativePath + "/" + hash);
                        String fileName = name;
                        Intrinsics.checkNotNullExpressionValue(fileName, "name");
                        long longValue = Long.valueOf(lastModified).longValue();
                        String modified = String.valueOf(longValue);
                        // Builds the same metadata MetadataFactory.invoke would produce for this
                        // name and time.
                        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("text/plain").setCustomMetadata("name", fileName).setCustomMetadata("modified", modified).build();
                        Intrinsics.checkNotNullExpressionValue(metadata, "StorageMetadata.Builder(\u2026\n                .build()");
                        UploadTask uploadTask = reference.putFile(fromFile, metadata);
                        Intrinsics.checkNotNullExpressionValue(uploadTask, "it");
                        uploadCallbacks.invoke(uploadTask);
                        return Unit.INSTANCE;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }
            }

            // With no signed-in user nothing is encoded or uploaded and callback runs immediately.
            if (withCurrentUser(new UploadAction(metadataFactory)) == null) callback.invoke();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Appends /key to the user's base path, e.g. uid u1 gives users/u1/key.
     */
    public static final String keyPath(FirebaseUser firebaseUser) {
        Intrinsics.checkNotNullParameter(firebaseUser, "$this$keyPath");
        StringBuilder sb = new StringBuilder();
        sb.append(userBasePath(firebaseUser));
        sb.append("/key");
        return sb.toString();
    }

    /**
     * Runs callback with the signed-in user and returns Unit.INSTANCE, or returns null without
     * calling it when nobody is signed in; callback's own return value is discarded, and callers
     * test the result against null to decide whether to finish on their own.
     */
    public static final Unit withCurrentUser(Function1<? super FirebaseUser, ?> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        FirebaseUser currentUser = auth.getCurrentUser();
        Unit result;
        if (currentUser != null) {
            Intrinsics.checkNotNullExpressionValue(currentUser, "this");
            callback.invoke(currentUser);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Every storage path built in this class starts with this prefix, e.g. uid u1 gives users/u1.
     */
    public static final String userBasePath(FirebaseUser firebaseUser) {
        Intrinsics.checkNotNullParameter(firebaseUser, "$this$basePath");
        StringBuilder sb = new StringBuilder();
        sb.append("users/");
        sb.append(firebaseUser.getUid());
        return sb.toString();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast checks nothing and the original throwable propagates
        // as is; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
