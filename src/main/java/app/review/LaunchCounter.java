/*
 * Holds an Activity and writes a given launch count to the launch_count_key int setting through
 * SettingsStore.setIntSetting. That call commits synchronously, and the Activity serves as its
 * Context. Companion has no members.
 */
package app.review;

import android.app.Activity;

import com.weldera.cynedor.R;

import app.prefs.SettingsStore;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the app launch count in the app settings
 *
 */
public final class LaunchCounter {

	public static final Companion Companion = new Companion(null);
	/**
	 * ReviewFlowListener also reads this Activity to launch the review flow.
	 */
	public final Activity activity;

	public LaunchCounter(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
	}

	public final void setLaunchCount(int launchCount) {
		SettingsStore settingsStore = SettingsStore.INSTANCE;
		Activity activity = this.activity;
		Intrinsics.checkNotNullParameter(activity, "context");
		settingsStore.setIntSetting(activity, R.string.launch_count_key, launchCount);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker marker) {
		}
	}

}
