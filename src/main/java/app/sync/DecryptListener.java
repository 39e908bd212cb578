/*
 * When the task it listens to succeeds, turns a DecryptRequest's encrypted file into the target
 * file. It reads the file as Base64 text and decodes it, then applies two key passes using the key
 * from encrypted preferences. It writes the bytes to the decrypted file, copies that over the
 * target, deletes both intermediate files, and runs onDecrypted and then onDone.
 */
package app.sync;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Objects;

import h.a.a.crypto.SecurePrefsHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class DecryptListener implements OnSuccessListener {
    public final DecryptRequest pending;

    public DecryptListener(DecryptRequest decryptRequest) {
        this.pending = decryptRequest;
    }

    @Override
    public void onSuccess(Object taskSnapshot) {
        try {
            SecurePrefsHelper prefsHelper = SecurePrefsHelper.instance;

            Context context = this.pending.context;
            File encFile = this.pending.encFile;
            File to = this.pending.decFile;

            // ISO-8859-1 maps each byte to one char and back, so any file passes unchanged, text or not
            Charset charset = Charsets.ISO_8859_1;
            // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which is
            // rethrown below before any file is written.
            byte[] contents = Base64.decode(FilesKt.readText(encFile, charset), 0);
            // A missing "key" entry yields the empty default; requireNonNull guards only against a
            // stored null.
            String result = prefsHelper.getEncryptedPrefs(context).getString("key", "");
            Objects.requireNonNull(result);

            // Two XOR passes: first with the stored key, then with the key reversed
            byte[] firstPass = prefsHelper.xorBytes(contents, result);
            // The reversed key holds the same characters backwards, so "abc" becomes "cba".
            String keyValue = new StringBuilder((CharSequence) result).reverse().toString();
            byte[] decrypted = prefsHelper.xorBytes(firstPass, keyValue);

            // Try-with-resources closes the writer before the copy, so the copy sees every written
            // byte.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(to), charset), 8192)) {
                writer.write(new String(decrypted, charset));
            }

            // The third argument is true, so an existing target file is overwritten.
            FilesKt.copyTo(to, this.pending.targetFile, true, 8192);
            this.pending.encFile.delete();
            this.pending.decFile.delete();
            // Both callbacks run only after the intermediate files are deleted. An earlier throw
            // skips both callbacks and leaves the encrypted file in place.
            this.pending.onDecrypted.invoke();
            this.pending.onDone.invoke();
        } catch (Throwable thrown) {
            // Any Throwable is rethrown unwrapped, checked or not, even though onSuccess declares
            // no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
