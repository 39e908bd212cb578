package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldera.cynedor.R;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import x.f;
import x.n.h_2;
import x.n.k;
import x.n.l;
import x.r.b.p;
import x.r.c.j;

/**
 * Provides methods to manage app settings which provide the value from default if it is missing
 *
 */
public final class SettingsStore {

	public static final SettingsStore INSTANCE = new SettingsStore();
	/**
	 * Seed values written the first time a getter finds its key missing. IDs absent from these
	 * tables seed false, -1, -1.0f or an empty string instead.
	 */
	public static final Map<Integer, Boolean> booleanDefaults = h_2.m(new f[]{new f(Integer.valueOf(R.string.autosave_key), Boolean.TRUE), new f(Integer.valueOf(R.string.first_time_run_key), Boolean.TRUE), new f(Integer.valueOf(R.string.is_rating_done_key), Boolean.FALSE), new f(Integer.valueOf(R.string.list_sort_reverse_key), Boolean.TRUE), new f(Integer.valueOf(R.string.mainactivitybottombar_key), Boolean.FALSE), new f(Integer.valueOf(R.string.quicktools_visibility_key), Boolean.TRUE), new f(Integer.valueOf(R.string.export_promo_header_key), Boolean.TRUE)});
	public static final Map<Integer, Integer> intDefaults = h_2.m(new f[]{new f(Integer.valueOf(R.string.list_sort_key), 1), new f(Integer.valueOf(R.string.launch_count_key), 0), new f(Integer.valueOf(R.string.export_page_size_key), 0), new f(Integer.valueOf(R.string.export_font_style_key), 0)});
	public static final Map<Integer, Float> floatDefaults = h_2.m(new f[]{new f(Integer.valueOf(R.string.export_page_margins_key), Float.valueOf(96.0f)), new f(Integer.valueOf(R.string.export_line_spacing_key), Float.valueOf(1.25f))});
	public static final Map<Integer, Long> longDefaults = k.f;
	public static final Map<Integer, String> stringDefaults = h_2.m(new f[]{new f(Integer.valueOf(R.string.theme_key), "default"), new f(Integer.valueOf(R.string.fontscale_key), "default"), new f(Integer.valueOf(R.string.fontface_key), "sansserif"), new f(Integer.valueOf(R.string.startscreen_key), "notes")});
	public static final Map<Integer, Set<String>> stringSetDefaults = h.c.b.c.a.D1(new f(Integer.valueOf(R.string.pinned_notes_key), l.f));
	/**
	 * Preference keys are the string resources named by each ID, resolved on every call; an ID
	 * without a resource resolves to an empty key name.
	 */
	public static final p<Context, Integer, String> keyNameResolver = ResourceStringLookup.INSTANCE;

	/**
	 * A missing key is seeded from booleanDefaults and committed before reading, so from then on
	 * the stored table value, not defaultValue, is what callers get.
	 */
	public final boolean getBooleanSetting(Context context, int keyResId, boolean defaultValue) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		if (!preferences.contains(key)) {
			Map<Integer, Boolean> map = booleanDefaults;
			j.f(context, "context");
			Boolean bool = map.get(Integer.valueOf(keyResId));
			boolean booleanValue = bool != null ? bool.booleanValue() : false;
			j.f(context, "context");
			// commit() blocks until the write completes, so the seed is stored before this method
			// returns.
			w.u.j.a(context).edit().putBoolean(resolver.j(context, Integer.valueOf(keyResId)), booleanValue).commit();
		}
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Same seeding as getBooleanSetting; an unlisted ID seeds -1.0f, while export_page_margins_key
	 * seeds 96.0f and export_line_spacing_key 1.25f.
	 */
	public final float getFloatSetting(Context context, int keyResId, float defaultValue) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		// Non-null only when the key is absent; it acts as the needs-seeding flag.
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			Map<Integer, Float> map = floatDefaults;
			j.f(context, "context");
			Float mappedDefault = map.get(Integer.valueOf(keyResId));
			float storedDefault = -1.0f;
			if (mappedDefault != null) {
				storedDefault = mappedDefault.floatValue();
			}
			j.f(context, "context");
			w.u.j.a(context).edit().putFloat(resolver.j(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		return preferences.getFloat(key, defaultValue);
	}

	/**
	 * Same seeding rule for ints: list_sort_key seeds 1, launch_count_key 0, and any unlisted ID
	 * -1.
	 */
	public final int getIntSetting(Context context, int keyResId, int defaultValue) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			Map<Integer, Integer> map = intDefaults;
			j.f(context, "context");
			Integer num = map.get(Integer.valueOf(keyResId));
			int storedDefault = -1;
			if (num != null) {
				storedDefault = num.intValue();
			}
			j.f(context, "context");
			w.u.j.a(context).edit().putInt(resolver.j(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		return preferences.getInt(key, defaultValue);
	}

	public final void setPageSize(Context context, int pageSize) {
		j.f(context, "context");
		setIntSetting(context, R.string.export_page_size_key, pageSize);
	}

	public final void setFloatSetting(Context context, int keyResId, float value) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	/**
	 * Overwrites unconditionally; a stored value always wins over the defaults tables on later
	 * reads.
	 */
	public final void setIntSetting(Context context, int keyResId, int value) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public final void setLongSetting(Context context, int keyResId, long value) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public final void setStringSetting(Context context, int keyResId, String value) {
		j.f(context, "context");
		j.f(value, "value");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Widget titles use the literal key "widget_" plus the ID, e.g. ID 7 gives "widget_7", and
	 * bypass the resource-key lookup and seeding.
	 */
	public final void setWidgetValue(Context context, int widgetId, String title) {
		j.f(context, "context");
		j.f(title, "title");
		String key = "widget_" + widgetId;
		j.f(context, "context");
		j.f(key, "key");
		j.f(title, "value");
		// apply() returns before the disk write finishes, unlike the commit() used by the other
		// setters.
		w.u.j.a(context).edit().putString(key, title).apply();
	}

	public final void setStringSetSetting(Context context, int keyResId, Set<String> value) {
		j.f(context, "context");
		j.f(value, "value");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putStringSet(key, value);
		edit.commit();
	}

	public final void setBooleanSetting(Context context, int keyResId, boolean value) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * The returned set may be the instance held by SharedPreferences, which must not be modified;
	 * copy it before changing it.
	 */
	public final Set<String> getStringSetSetting(Context context, int keyResId, Set<String> defaultValue) {
		j.f(context, "context");
		j.f(defaultValue, "default");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			Map<Integer, Set<String>> map = stringSetDefaults;
			Set storedDefault = map.get(Integer.valueOf(keyResId));
			if (storedDefault == null) {
				storedDefault = l.f;
			}
			j.f(context, "context");
			j.f(storedDefault, "value");
			w.u.j.a(context).edit().putStringSet(resolver.j(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		Set<String> stringSet = preferences.getStringSet(key, defaultValue);
		// Falls back to defaultValue if the lookup gives null.
		return stringSet != null ? stringSet : defaultValue;
	}

	/**
	 * A missing key is seeded from stringDefaults, e.g. theme_key gives "default" and fontface_key
	 * "sansserif"; a null read returns defaultValue.
	 */
	public final String getStringSetting(Context context, int keyResId, String defaultValue) {
		j.f(context, "context");
		j.f(defaultValue, "default");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			String storedDefault = stringDefaults.get(Integer.valueOf(keyResId));
			if (storedDefault == null) {
				storedDefault = "";
			}
			j.f(context, "context");
			j.f(storedDefault, "value");
			w.u.j.a(context).edit().putString(resolver.j(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		String string = preferences.getString(key, defaultValue);
		if (string != null) {
			defaultValue = string;
		}
		j.e(defaultValue, "getString(string, default) ?: default");
		j.e(defaultValue, "getString(context, keyRe\u2026t\n            }\n        }");
		return defaultValue;
	}

	public final void setExcludedNotes(Context context, Set<String> excludedNotes) {
		j.f(context, "context");
		j.f(excludedNotes, "excludedNotes");
		setStringSetSetting(context, R.string.excluded_notes_key, excludedNotes);
	}

	/**
	 * After removal the next getter call finds the key missing and seeds the table default again.
	 */
	public final void removeSetting(Context context, int keyResId) {
		j.f(context, "context");
		p<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.j(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = w.u.j.a(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(key);
		edit.commit();
	}

	public final void setPageMargins(Context context, float margins) {
		j.f(context, "context");
		setFloatSetting(context, R.string.export_page_margins_key, margins);
	}

	/**
	 * Builds a new set rather than editing the stored instance. Pinning puts the title first;
	 * existing entries keep their order and duplicates collapse. Example: stored {A, B}, pin C
	 * gives {C, A, B}; unpin A gives {B}.
	 */
	public final void setPinnedNote(Context context, String title, boolean pinned) {
		j.f(context, "context");
		j.f(title, "title");
		Set<String> linkedHashSet = new LinkedHashSet<>();
		SettingsStore store = INSTANCE;
		if (pinned) {
			linkedHashSet.add(title);
		}
		l defaultSet = l.f;
		j.f(context, "context");
		j.f(defaultSet, "default");
		for (String note : store.getStringSetSetting(context, R.string.pinned_notes_key, defaultSet)) {
			linkedHashSet.add(note);
			// Removed right after being re-added, so an unpinned title never survives the loop.
			if (j.b(title, note) && !pinned) {
				linkedHashSet.remove(title);
			}
		}
		setStringSetSetting(context, R.string.pinned_notes_key, linkedHashSet);
	}

	public final void setLineSpacing(Context context, float lineSpacing) {
		j.f(context, "context");
		setFloatSetting(context, R.string.export_line_spacing_key, lineSpacing);
	}

	public static Set getExcludedNotes$default(SettingsStore settingsStore, Context context, Set set, int mask) {
		l defaultSet;
		if ((mask & 2) != 0) {
			defaultSet = l.f;
		} else {
			defaultSet = null;
		}
		j.f(context, "context");
		j.f(defaultSet, "default");
		return settingsStore.getStringSetSetting(context, R.string.excluded_notes_key, defaultSet);
	}

	public static String getFontFace$default(SettingsStore settingsStore, Context context, String fontFace, int mask) {
		String defaultValue;
		if ((mask & 2) != 0) {
			defaultValue = "sansserif";
		} else {
			defaultValue = null;
		}
		j.f(context, "context");
		j.f(defaultValue, "default");
		return settingsStore.getStringSetting(context, R.string.fontface_key, defaultValue);
	}

	/**
	 * Bit 2 of mask marks the visibility argument as omitted, which then defaults to false.
	 */
	public static boolean isBottomBarVisible$default(SettingsStore settingsStore, Context context, boolean visible, int mask) {
		boolean defaultValue;
		if ((mask & 2) != 0) {
			defaultValue = false;
		} else {
			defaultValue = visible;
		}
		j.f(context, "context");
		return settingsStore.getBooleanSetting(context, R.string.mainactivitybottombar_key, defaultValue);
	}

	public static Set getPinnedNotes$default(SettingsStore settingsStore, Context context, Set set, int mask) {
		l defaultSet;
		if ((mask & 2) != 0) {
			defaultSet = l.f;
		} else {
			defaultSet = null;
		}
		j.f(context, "context");
		j.f(defaultSet, "default");
		return settingsStore.getStringSetSetting(context, R.string.pinned_notes_key, defaultSet);
	}

	public static String getTheme$default(SettingsStore settingsStore, Context context, String theme, int mask) {
		String defaultValue;
		if ((mask & 2) != 0) {
			defaultValue = "default";
		} else {
			defaultValue = null;
		}
		j.f(context, "context");
		j.f(defaultValue, "default");
		return settingsStore.getStringSetting(context, R.string.theme_key, defaultValue);
	}

	/**
	 * Reads the widget key directly with no seeding, so an unset widget returns the fallback.
	 */
	public static String getWidgetValue$default(SettingsStore settingsStore, Context context, int widgetId, String widgetValue, int mask) {
		String defaultValue;
		if ((mask & 4) != 0) {
			defaultValue = "";
		} else {
			defaultValue = null;
		}
		j.f(context, "context");
		j.f(defaultValue, "default");
		String key = "widget_" + widgetId;
		j.f(context, "context");
		j.f(key, "key");
		j.f(defaultValue, "default");
		String string = w.u.j.a(context).getString(key, defaultValue);
		if (string != null) {
			defaultValue = string;
		}
		j.e(defaultValue, "PreferenceManager.getDef\u2026ult) ?: default\n        }");
		return defaultValue;
	}
}
