/*
 * Returns the first-run time in epoch milliseconds, kept in the default SharedPreferences under a
 * key name resolved from a string resource. A call that finds no usable value takes the current
 * time and passes it to SettingsStore.setLongSetting.
 */
package h.a.a.firstrun;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.prefs.SettingsStore;
import com.weldera.cynedor.R;

import kotlin.jvm.functions.Function2;

public final class FirstRunDate {
    public static final FirstRunDate instance = new FirstRunDate();

    public final long getFirstRunDate(Context context) {
        SettingsStore settingsStore = SettingsStore.INSTANCE;
        Function2<Context, Integer, String> keyNameResolver = SettingsStore.keyNameResolver;
        Integer keyRes = R.string.first_time_run_date_key;

        String key = keyNameResolver.invoke(context, keyRes);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key is seeded synchronously with commit so the read below finds it. With no
        // entry in longDefaults, the seed is -1.
        if (!preferences.contains(key)) {
            Long storedDefault = SettingsStore.longDefaults.get(keyRes);
            long defaultValue = storedDefault != null ? storedDefault.longValue() : -1;

            String defaultKey = keyNameResolver.invoke(context, keyRes);

            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(defaultKey, defaultValue).commit();
        }
        long firstRunDate = preferences.getLong(key, -1);
        // -1 means "not yet set". For example, a fresh install seeds -1, reads -1 back, and then
        // records System.currentTimeMillis().
        if (firstRunDate == -1) {

            firstRunDate = System.currentTimeMillis();

            settingsStore.setLongSetting(context, R.string.first_time_run_date_key, firstRunDate);
        }
        return firstRunDate;
    }

}
