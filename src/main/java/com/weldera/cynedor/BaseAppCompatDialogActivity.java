/*
 * Picks a dialog-activity theme from the stored font face setting and applies it before
 * super.onCreate, so the window is built with that theme.
 */
package com.weldera.cynedor;

import android.os.Bundle;

import app.prefs.SettingsStore;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatDialogActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		int theme;
		String face = SettingsStore.getFontFace$default(SettingsStore.INSTANCE, this, null, 2);
		// The case labels are string hash codes, and each case confirms with equals, so an
		// unmatched face or a colliding string falls back to the plain dialog theme.
		switch (face.hashCode()) {
			case 109326717:
				if (face.equals("serif")) {
					theme = R.style.AppTheme_Dialog_Activity_Serif;
					break;
				}
				theme = R.style.AppTheme_Dialog_Activity;
				break;

			case -1441041215:
				if (face.equals("monospaced")) {
					theme = R.style.AppTheme_Dialog_Activity_Monospaced;
					break;
				}
				theme = R.style.AppTheme_Dialog_Activity;
				break;

			default:
				theme = R.style.AppTheme_Dialog_Activity;
				break;
		}
		setTheme(theme);
		super.onCreate(savedInstanceState);
	}
}
