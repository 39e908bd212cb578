package app.sync;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

import app.extensions.Extensions;
import h.a.a.crypto.SecurePrefsHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

/**
 * Matches a new key against the hash of the old one and stores the new key when they match
 */
public final class KeyMatcher extends Lambda
        implements Function4<String, String, Context, Function1<? super Integer, Unit>, Unit> {
    public final SyncHelper keyHolder;

    /**
     * Arity 4 matches the four arguments of invoke.
     */
    public KeyMatcher(SyncHelper keyHolder) {
        super(4);
        this.keyHolder = keyHolder;
    }

    /**
     * Verifies a new key against the hash of the old key
     * @param key New key to be verified
     * @param matchKeyHash The hash of old key
     * @param context Context used to store the key
     * @param _continue A lambda which will be called with the comparison status.<br/>
     * 0 -> Keys match <br/>
     * 1 -> Keys mismatch <br/>
     */
    public final void verifyKey(
            String key,
            String matchKeyHash,
            Context context,
            Function1<? super Integer, Unit> _continue
    ) {
        // Hash the new key
        String hash = Extensions.hashString(key);
        // The branch is taken only when the hashes are equal and keyHolder is non-null.
        // Objects.equals also counts two null hashes as equal. With a null keyHolder, the result
        // is a mismatch even when the hashes are equal.
        int status;
        // If both the keys match, store new key
        // Else, log the mismatch
        if ((Objects.equals(hash, matchKeyHash) ? keyHolder : null) != null) {
            // The new key replaces the stored one only on a match. The hash that saveKey returns
            // is ignored here.
            SecurePrefsHelper.INSTANCE.saveKey(key, context);
            status = 0;
        } else {
            Log.e("SyncHelper", "Sync key mismatch");
            status = 1;
        }
        // The callback runs exactly once per call, with 0 or 1.
        _continue.invoke(status);
    }

    @Override
    public Unit invoke(String key, String matchKeyHash, Context context, Function1<? super Integer, Unit> _continue) {
        verifyKey(key, matchKeyHash, context, _continue);
        return Unit.INSTANCE;
    }
}
