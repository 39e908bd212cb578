/*
 * Typed read and write access to the app's default SharedPreferences, where each setting is named
 * by a string resource ID that keyNameResolver turns into the preference key. The getters seed
 * missing keys: when the key is absent they first commit the value from the matching defaults map,
 * or a fallback for that type, and then read it back, so the first read stores a default. The
 * setters resolve the key and commit synchronously, and removeSetting deletes a key so that the
 * next getter seeds it again. Named wrappers fix the resource ID for specific settings, and the
 * $default statics choose built-in defaults through a bit mask. Widget titles use literal
 * "widget_" keys rather than resource IDs.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldera.cynedor.R;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import androidx.preference.PreferenceManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Provides methods to manage app settings which provide the value from default if it is missing
 *
 */
public final class SettingsStore {

	/**
	 * Single shared instance; the static helpers such as setPinnedNote and the $default methods
	 * call the instance methods through it.
	 */
	public static final SettingsStore INSTANCE = new SettingsStore();
	/**
	 * Values that getBooleanSetting commits when its key is absent; an ID not listed here is
	 * seeded with false. For example, autosave_key is seeded true on its first read.
	 */
	public static final Map<Integer, Boolean> booleanDefaults = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(R.string.autosave_key), Boolean.TRUE), new Pair(Integer.valueOf(R.string.first_time_run_key), Boolean.TRUE), new Pair(Integer.valueOf(R.string.is_rating_done_key), Boolean.FALSE), new Pair(Integer.valueOf(R.string.list_sort_reverse_key), Boolean.TRUE), new Pair(Integer.valueOf(R.string.mainactivitybottombar_key), Boolean.FALSE), new Pair(Integer.valueOf(R.string.quicktools_visibility_key), Boolean.TRUE), new Pair(Integer.valueOf(R.string.export_promo_header_key), Boolean.TRUE)});
	/**
	 * Seeded by getIntSetting on the first read; an ID not listed here is stored as -1, so
	 * list_sort_key starts at 1 while any unlisted key reads -1 once seeded.
	 */
	public static final Map<Integer, Integer> intDefaults = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(R.string.list_sort_key), 1), new Pair(Integer.valueOf(R.string.launch_count_key), 0), new Pair(Integer.valueOf(R.string.export_page_size_key), 0), new Pair(Integer.valueOf(R.string.export_font_style_key), 0)});
	/**
	 * Seeded by getFloatSetting; unlisted IDs get -1.0f. Page margins start at 96.0 and line
	 * spacing at 1.25.
	 */
	public static final Map<Integer, Float> floatDefaults = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(R.string.export_page_margins_key), Float.valueOf(96.0f)), new Pair(Integer.valueOf(R.string.export_line_spacing_key), Float.valueOf(1.25f))});
	/**
	 * Empty, so no long setting has a seeded default.
	 */
	public static final Map<Integer, Long> longDefaults = MapsKt.emptyMap();
	/**
	 * Seeded by getStringSetting; an unlisted ID is stored as the empty string.
	 */
	public static final Map<Integer, String> stringDefaults = MapsKt.mapOf(new Pair[]{new Pair(Integer.valueOf(R.string.theme_key), "default"), new Pair(Integer.valueOf(R.string.fontscale_key), "default"), new Pair(Integer.valueOf(R.string.fontface_key), "sansserif"), new Pair(Integer.valueOf(R.string.startscreen_key), "notes")});
	/**
	 * Seeded by getStringSetSetting; pinned_notes_key and every unlisted ID, excluded_notes_key
	 * among them, start as an empty set.
	 */
	public static final Map<Integer, Set<String>> stringSetDefaults = MapsKt.mapOf(new Pair(Integer.valueOf(R.string.pinned_notes_key), SetsKt.emptySet()));
	/**
	 * Maps a resource ID to its preference key through Context.getString; an ID with no string
	 * resource yields "", so all such IDs would share that one key.
	 */
	public static final Function2<Context, Integer, String> keyNameResolver = ResourceStringLookup.INSTANCE;

	/**
	 * Returns the stored boolean, seeding it first when absent. If the key is missing, the
	 * booleanDefaults value, or false, is committed synchronously, so the following getBoolean
	 * reads that value and not defaultValue. Example: the first call for first_time_run_key with
	 * defaultValue false commits true and returns true.
	 */
	public static boolean getBooleanSetting(Context context, int keyResId, boolean defaultValue) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (!preferences.contains(key)) {
			Map<Integer, Boolean> map = booleanDefaults;
			Boolean bool = map.get(Integer.valueOf(keyResId));
			boolean booleanValue = bool != null ? bool.booleanValue() : false;
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(resolver.invoke(context, Integer.valueOf(keyResId)), booleanValue).commit();
		}
		// defaultValue applies only if the key is still absent after the seeding commit.
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Same seed-then-read flow as getBooleanSetting, with -1.0f as the fallback when floatDefaults
	 * has no entry; for example, the first read of export_line_spacing_key stores and returns
	 * 1.25f.
	 */
	public final float getFloatSetting(Context context, int keyResId, float defaultValue) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Non-null only when the key is absent, which gates the seeding block below.
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			Map<Integer, Float> map = floatDefaults;
			Float mappedDefault = map.get(Integer.valueOf(keyResId));
			float storedDefault = -1.0f;
			if (mappedDefault != null) {
				storedDefault = mappedDefault.floatValue();
			}
			PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(resolver.invoke(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		return preferences.getFloat(key, defaultValue);
	}

	/**
	 * Same seed-then-read flow, with -1 as the fallback for unlisted IDs. The first read of
	 * launch_count_key stores 0, and later setIntSetting calls overwrite that seed.
	 */
	public final int getIntSetting(Context context, int keyResId, int defaultValue) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			Map<Integer, Integer> map = intDefaults;
			Integer num = map.get(Integer.valueOf(keyResId));
			int storedDefault = -1;
			if (num != null) {
				storedDefault = num.intValue();
			}
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(resolver.invoke(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		return preferences.getInt(key, defaultValue);
	}

	/**
	 * Writes export_page_size_key, whose seeded default is 0.
	 */
	public final void setPageSize(Context context, int pageSize) {
		Intrinsics.checkNotNullParameter(context, "context");
		setIntSetting(context, R.string.export_page_size_key, pageSize);
	}

	/**
	 * commit() writes synchronously, so a getter called right after sees the new value and does
	 * not reseed it.
	 */
	public final void setFloatSetting(Context context, int keyResId, float value) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putFloat(key, value);
		edit.commit();
	}

	/**
	 * Same write pattern as setFloatSetting for ints; setPageSize and LaunchCounter write through
	 * it.
	 */
	public final void setIntSetting(Context context, int keyResId, int value) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	/**
	 * Writes a long under the resolved key; longDefaults is empty, so no seeded value sits under
	 * it beforehand.
	 */
	public final void setLongSetting(Context context, int keyResId, long value) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	/**
	 * value must be non-null; the write is committed synchronously.
	 */
	public final void setStringSetting(Context context, int keyResId, String value) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(value, "value");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Stores a widget title under the literal key "widget_" plus the ID, so widget 7 uses
	 * "widget_7", bypassing keyNameResolver. It uses apply(), so the in-memory preferences update
	 * at once and the disk write happens in the background, unlike the commit() of the other
	 * setters.
	 */
	public static void setWidgetValue(Context context, int widgetId, String title) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(title, "title");
		String key = "widget_" + widgetId;
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(title, "value");
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, title).apply();
	}

	/**
	 * Commits the given set as a whole; setPinnedNote and setExcludedNotes write through here.
	 */
	public static void setStringSetSetting(Context context, int keyResId, Set<String> value) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(value, "value");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putStringSet(key, value);
		edit.commit();
	}

	/**
	 * Overwrites the boolean, so the getter's seeding is skipped from then on.
	 */
	public final void setBooleanSetting(Context context, int keyResId, boolean value) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * Seeds a missing key with its stringSetDefaults entry, or an empty set, and then reads it.
	 * The set comes straight from SharedPreferences, whose returned set callers must not modify;
	 * setPinnedNote therefore copies it into a new set before changing it.
	 */
	public final Set<String> getStringSetSetting(Context context, int keyResId, Set<String> defaultValue) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultValue, "default");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			Map<Integer, Set<String>> map = stringSetDefaults;
			Set storedDefault = map.get(Integer.valueOf(keyResId));
			if (storedDefault == null) {
				storedDefault = SetsKt.emptySet();
			}
			Intrinsics.checkNotNullParameter(storedDefault, "value");
			PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(resolver.invoke(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		Set<String> stringSet = preferences.getStringSet(key, defaultValue);
		// Falls back to defaultValue if getStringSet returns null.
		return stringSet != null ? stringSet : defaultValue;
	}

	/**
	 * Seeds a missing key with its stringDefaults entry, or "", and then reads it; for example,
	 * the first read of fontface_key commits and returns "sansserif" whatever defaultValue is.
	 */
	public final String getStringSetting(Context context, int keyResId, String defaultValue) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultValue, "default");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences sharedPreferences = preferences.contains(key) ? null : preferences;
		if (sharedPreferences != null) {
			String storedDefault = stringDefaults.get(Integer.valueOf(keyResId));
			if (storedDefault == null) {
				storedDefault = "";
			}
			Intrinsics.checkNotNullParameter(storedDefault, "value");
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(resolver.invoke(context, Integer.valueOf(keyResId)), storedDefault).commit();
		}
		String string = preferences.getString(key, defaultValue);
		// Keeps defaultValue when the stored string comes back null.
		if (string != null) {
			defaultValue = string;
		}
		Intrinsics.checkNotNullExpressionValue(defaultValue, "getString(string, default) ?: default");
		Intrinsics.checkNotNullExpressionValue(defaultValue, "getString(context, keyRe\u2026t\n            }\n        }");
		return defaultValue;
	}

	/**
	 * Replaces the whole excluded-notes set; nothing is merged with the set already stored.
	 */
	public static void setExcludedNotes(Context context, Set<String> excludedNotes) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(excludedNotes, "excludedNotes");
		setStringSetSetting(context, R.string.excluded_notes_key, excludedNotes);
	}

	/**
	 * Deletes the key; the next getter call for this ID seeds it again from its defaults map.
	 */
	public final void removeSetting(Context context, int keyResId) {
		Intrinsics.checkNotNullParameter(context, "context");
		Function2<Context, Integer, String> resolver = keyNameResolver;
		String key = resolver.invoke(context, Integer.valueOf(keyResId));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(key);
		edit.commit();
	}

	/**
	 * Writes export_page_margins_key, which is seeded with 96.0 when first read.
	 */
	public final void setPageMargins(Context context, float margins) {
		Intrinsics.checkNotNullParameter(context, "context");
		setFloatSetting(context, R.string.export_page_margins_key, margins);
	}

	/**
	 * Rebuilds the pinned set in a new LinkedHashSet rather than editing the set returned by
	 * getStringSetSetting. When pinning, the title goes in first and the stored titles follow,
	 * with duplicates ignored; when unpinning, the title is removed each time it is added back.
	 * Example: with stored titles iterated as B then A, pinning C gives {C, B, A}, and unpinning A
	 * gives {B}.
	 */
	public static void setPinnedNote(Context context, String title, boolean pinned) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(title, "title");
		Set<String> linkedHashSet = new LinkedHashSet<>();
		SettingsStore store = INSTANCE;
		if (pinned) {
			linkedHashSet.add(title);
		}
		Set<String> defaultSet = SetsKt.emptySet();
		Intrinsics.checkNotNullParameter(defaultSet, "default");
		for (String note : store.getStringSetSetting(context, R.string.pinned_notes_key, defaultSet)) {
			linkedHashSet.add(note);
			if (Intrinsics.areEqual(title, note) && !pinned) {
				linkedHashSet.remove(title);
			}
		}
		setStringSetSetting(context, R.string.pinned_notes_key, linkedHashSet);
	}

	/**
	 * Writes export_line_spacing_key, which is seeded with 1.25 when first read.
	 */
	public final void setLineSpacing(Context context, float lineSpacing) {
		Intrinsics.checkNotNullParameter(context, "context");
		setFloatSetting(context, R.string.export_line_spacing_key, lineSpacing);
	}

	/**
	 * Bit 2 of mask selects the empty-set default, and the set argument is not read.
	 * excluded_notes_key has no stringSetDefaults entry, so a first read seeds an empty set.
	 */
	public static Set getExcludedNotes$default(SettingsStore settingsStore, Context context, Set set, int mask) {
		Set<String> defaultSet;
		if ((mask & 2) != 0) {
			defaultSet = SetsKt.emptySet();
		} else {
			defaultSet = null;
		}
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultSet, "default");
		return settingsStore.getStringSetSetting(context, R.string.excluded_notes_key, defaultSet);
	}

	/**
	 * Bit 2 selects "sansserif", matching the seeded default of fontface_key; the fontFace
	 * argument is not read.
	 */
	public static String getFontFace$default(SettingsStore settingsStore, Context context, String fontFace, int mask) {
		String defaultValue;
		if ((mask & 2) != 0) {
			defaultValue = "sansserif";
		} else {
			defaultValue = null;
		}
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultValue, "default");
		return settingsStore.getStringSetting(context, R.string.fontface_key, defaultValue);
	}

	/**
	 * With bit 2 set the default is false, otherwise the visible argument is passed on.
	 * getBooleanSetting seeds mainactivitybottombar_key with false first, so the stored value is
	 * what comes back.
	 */
	public static boolean isBottomBarVisible$default(SettingsStore settingsStore, Context context, boolean visible, int mask) {
		boolean defaultValue;
		if ((mask & 2) != 0) {
			defaultValue = false;
		} else {
			defaultValue = visible;
		}
		Intrinsics.checkNotNullParameter(context, "context");
		return settingsStore.getBooleanSetting(context, R.string.mainactivitybottombar_key, defaultValue);
	}

	/**
	 * Bit 2 selects an empty set; pinned_notes_key is also seeded empty on its first read.
	 */
	public static Set getPinnedNotes$default(SettingsStore settingsStore, Context context, Set set, int mask) {
		Set<String> defaultSet;
		if ((mask & 2) != 0) {
			defaultSet = SetsKt.emptySet();
		} else {
			defaultSet = null;
		}
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultSet, "default");
		return settingsStore.getStringSetSetting(context, R.string.pinned_notes_key, defaultSet);
	}

	/**
	 * Bit 2 selects "default", the same value theme_key is seeded with.
	 */
	public static String getTheme$default(SettingsStore settingsStore, Context context, String theme, int mask) {
		String defaultValue;
		if ((mask & 2) != 0) {
			defaultValue = "default";
		} else {
			defaultValue = null;
		}
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultValue, "default");
		return settingsStore.getStringSetting(context, R.string.theme_key, defaultValue);
	}

	/**
	 * Bit 4 of mask selects "" as the default, and the widgetValue argument is not read. It reads
	 * the same "widget_" key that setWidgetValue writes and, unlike the resource-keyed getters,
	 * never seeds it.
	 */
	public static String getWidgetValue$default(SettingsStore settingsStore, Context context, int widgetId, String widgetValue, int mask) {
		String defaultValue;
		if ((mask & 4) != 0) {
			defaultValue = "";
		} else {
			defaultValue = null;
		}
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(defaultValue, "default");
		String key = "widget_" + widgetId;
		Intrinsics.checkNotNullParameter(key, "key");
		String string = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
		if (string != null) {
			defaultValue = string;
		}
		Intrinsics.checkNotNullExpressionValue(defaultValue, "PreferenceManager.getDef\u2026ult) ?: default\n        }");
		return defaultValue;
	}

	/**
	 * Kotlin callers' form of getPinnedNotes$default: the pinned titles, empty when none.
	 */
	public static Set<String> getPinnedNotes(Context context) {
		return getPinnedNotes$default(INSTANCE, context, null, 2);
	}

	/**
	 * Kotlin callers' form of getExcludedNotes$default: the hashes excluded from sync.
	 */
	public static Set<String> getExcludedNotes(Context context) {
		return getExcludedNotes$default(INSTANCE, context, null, 2);
	}

	/**
	 * Kotlin callers' form of isBottomBarVisible$default (false when never set).
	 */
	public static boolean isBottomBarVisible(Context context) {
		return isBottomBarVisible$default(INSTANCE, context, false, 2);
	}

}
