/*
 * Keeps a key string and a completion flag in an EncryptedSharedPreferences file named
 * "encryptedSharedPrefs", whose master key alias is obtained once when the class loads. Every
 * accessor reopens the file through getEncryptedPrefs, so each call can surface the checked crypto
 * or IO errors, rethrown unchecked. xorBytes is a standalone helper that shares no state with the
 * rest.
 */
package h.a.a.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import app.capture.CaptureUtilsKt;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SecurePrefsHelper {
    public static final SecurePrefsHelper instance = new SecurePrefsHelper();
    /**
     * Alias returned by MasterKeys.getOrCreate for an AES-256-GCM key. The static block sets it
     * before any method can run.
     */
    public static final String keyAlias;

    // XORs every byte with the characters of the key, repeating the key as needed.
    public final byte[] xorBytes(byte[] bytes, String key) {
        // The key index wraps by key length: with a 3-character key, byte 4 is XORed with
        // character 1. Only each character's low 8 bits take part after the byte cast.
        ArrayList<Byte> destination = new ArrayList<>(bytes.length);
        int index = 0;
        for (byte item : bytes) {
            destination.add(Byte.valueOf((byte) ((byte) key.charAt(index % key.length()) ^ item)));
            index++;
        }
        return CollectionsKt.toByteArray(destination);
    }

    public final SharedPreferences getEncryptedPrefs(Context context) {
        try {
            return EncryptedSharedPreferences.create(
                    "encryptedSharedPrefs",
                    keyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            // The original exception propagates unchanged, so callers can see
            // GeneralSecurityException or IOException even though neither is declared.
            throw rethrow(e);
        }
    }

    public final String getStoredKey(Context context) {
        SharedPreferences encryptedPrefs = getEncryptedPrefs(context);
        boolean hasKey = false;
        if (encryptedPrefs.contains("key")) {
            hasKey = true;
        }
        // Clearing the reference when no "key" entry exists routes that case to the "" fallback. A
        // null stored value also ends at "".
        if (!hasKey) {
            encryptedPrefs = null;
        }
        if (encryptedPrefs != null) {
            String string = encryptedPrefs.getString("key", "");
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    public final String storeKey(String key, Context context) {
        SharedPreferences.Editor edit = getEncryptedPrefs(context).edit();
        edit.putString("key", key);
        // apply writes in the background. The returned hash is computed from the argument, not
        // read back from the file.
        edit.apply();
        return CaptureUtilsKt.hashString(key);
    }

    public final boolean storeCompleteFlag(boolean complete, Context context) {
        SharedPreferences.Editor edit = getEncryptedPrefs(context).edit();
        edit.putBoolean("complete", complete);
        edit.apply();
        return complete;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the throwable escapes as-is. The
        // RuntimeException return type only lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    static {
        try {
            // A failure here makes the class unusable; a non-Error throwable from a static
            // initializer reaches callers as ExceptionInInitializerError.
            keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
