/*
 * Hosts a CaptureBottomSheet opened from the main menu widget and closes itself once the sheet
 * goes away. onCreate sets the layout and status bar colour, gets the FirebaseAnalytics instance
 * that the sheet is built with, and then shows the sheet.
 */
package com.weldera.cynedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.Window;

import app.capture.CaptureBottomSheet;

import com.weldera.cynedor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuWidgetActivity extends AppCompatActivity {
   public FirebaseAnalytics firebaseAnalytics;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_widget_mainmenu);
      Window window = this.getWindow();
      Intrinsics.checkNotNullExpressionValue(window, "window");
      window.setStatusBarColor(this.getColor(17170445));
      FirebaseAnalytics instance = FirebaseAnalytics.getInstance((Context)this);
      Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(this)");
      this.firebaseAnalytics = instance;
      // firebaseAnalytics was just assigned a value checked as non-null, so the branch that shows
      // the sheet is the one taken.
      FirebaseAnalytics analytics = this.firebaseAnalytics;
      if (analytics != null) {
         Dialog dialog = new CaptureBottomSheet(this, analytics);
         // Both dismiss and cancel finish the activity, so it does not stay open behind a closed
         // sheet.
         dialog.setOnDismissListener((OnDismissListener)(new OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
               MainMenuWidgetActivity.this.finish();
            }
         }));
         dialog.setOnCancelListener((OnCancelListener)(new OnCancelListener() {
            public final void onCancel(DialogInterface dialogInterface) {
               MainMenuWidgetActivity.this.finish();
            }
         }));
         dialog.show();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
         throw null;
      }
   }
}
