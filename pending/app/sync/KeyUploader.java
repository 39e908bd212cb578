package app.sync;

import android.content.Context;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;

import h.a.a.crypto.SecurePrefsHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

/**
 * Handles creation of a new key and uploads it to Firebase
 */
public final class KeyUploader extends Lambda implements Function1<Function1<? super Integer, Unit>, Unit> {
    /**
     * Holds the context passed to saveKey when a new key is stored.
     */
    public final Context context;

    public KeyUploader(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * Generates a new sync key, stores it locally and uploads its hash to Firebase storage
     * @param _continue A lambda which will be called with the upload status code
     */
    public final void uploadNewKey(Function1<? super Integer, Unit> _continue) {
        try {
            // Prepare the String to be stored as a key
            int[] indices = new SecureRandom().ints(6L, 0, 36).toArray();
            // Six draws from [0, 36) index the 36-character alphabet, so the key is six lowercase
            // letters or digits, giving 36^6 = 2,176,782,336 possible keys.
            ArrayList<Character> chars = new ArrayList<>(indices.length);
            for (int index : indices) {
                chars.add("abcdefghijklmnopqrstuvwxyz0123456789".charAt(index));
            }
            // The separator, prefix and postfix are empty and the limit is -1, so "..." never
            // appears. For example, indices 0, 35, 1 join to "a9b".
            String key = CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
            // Only the returned hash is written to the file and uploaded. The plain key is not.
            String hash = SecurePrefsHelper.INSTANCE.saveKey(key, context);
            // Write the hash to a temporary file and upload it, then call the callback
            File file = File.createTempFile("key", null);
            // The empty temp file is removed, and writeText below creates it again at the same
            // path.
            file.delete();
            FilesKt.writeText(file, hash, Charsets.UTF_8);
            UploadTaskHandler handler = new UploadTaskHandler(file, _continue);
            FirebaseHelper.withFirebaseUser(new FileUploader(file, KeyUploadDoneAction.INSTANCE, handler));
        } catch (Throwable thrown) {
            // Checked exceptions such as the IOException from createTempFile are rethrown
            // unwrapped. In that case the callback is never invoked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Unit invoke(Function1<? super Integer, Unit> _continue) {
        uploadNewKey(_continue);
        return Unit.INSTANCE;
    }

    /**
     * T is erased, so the cast is never checked and the original throwable propagates. The return
     * type lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
