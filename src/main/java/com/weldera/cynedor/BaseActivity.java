/*
 * Applies the theme id from FontUtilsKt.getThemeResId before super.onCreate, so the activity's
 * views are built with that theme.
 */
package com.weldera.cynedor;

import android.app.Activity;
import android.os.Bundle;

import app.cynedor.ui.FontUtilsKt;

public class BaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(FontUtilsKt.getThemeResId(this));
		super.onCreate(savedInstanceState);
	}
}
