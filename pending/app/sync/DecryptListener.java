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

public final class DecryptListener<TResult> implements h.c.b.b.j.g {
    public final DecryptRequest pending;

    public DecryptListener(DecryptRequest decryptRequest) {
        this.pending = decryptRequest;
    }

    @Override
    public void b(Object taskSnapshot) {
        try {
            this.pending.progress.complete();
            SecurePrefsHelper prefsHelper = SecurePrefsHelper.instance;

            Context context = this.pending.outer.context;
            File encFile = this.pending.encFile;
            File to = this.pending.decFile;

            Charset charset = x.w.a.a;
            byte[] contents = Base64.decode(x.q.e.d(encFile, charset), 0);
            String result = ((w.y.a.a) prefsHelper.getEncryptedPrefs(context)).getString("key", "");
            Objects.requireNonNull(result);

            // Two XOR passes: first with the stored key, then with the key reversed
            byte[] firstPass = prefsHelper.xorBytes(contents, result);
            String keyValue = new StringBuilder((CharSequence) result).reverse().toString();
            byte[] decrypted = prefsHelper.xorBytes(firstPass, keyValue);

            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(to), charset), 8192)) {
                writer.write(new String(decrypted, charset));
            }

            x.q.e.a(to, this.pending.targetFile, true, 0, 4);
            this.pending.encFile.delete();
            this.pending.decFile.delete();
            this.pending.onDecrypted.invoke();
            this.pending.onDone.invoke();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
