/*
 * Same as BaseActivity but for AppCompat screens: sets the FontUtilsKt theme before super.onCreate
 * so AppCompat creates its views with it.
 */
package com.weldera.cynedor;

import android.os.Bundle;

import app.cynedor.ui.FontUtilsKt;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(FontUtilsKt.getThemeResId(this));
		super.onCreate(savedInstanceState);
	}
}
