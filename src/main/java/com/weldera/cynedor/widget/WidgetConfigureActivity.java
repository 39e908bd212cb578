/*
 * Lets the user set up a newly placed list widget. onCreate reads the widget id from the launching
 * intent, calls cancelAction when the id is missing, wires the cancel button, fills the notes list
 * through setupListAction and logs the setup for the current Firebase user. The three
 * ConfigureAction fields all use this activity as their owner, and views are looked up through
 * getCachedView.
 */
package com.weldera.cynedor.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import app.analytics.ConfigureWidgetLogger;
import app.sync.FirebaseHelper;

import com.weldera.cynedor.BaseActivity;
import com.weldera.cynedor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetConfigureActivity extends BaseActivity {
   public static final Companion Companion = new Companion(null);
   public int appWidgetId;
   /**
    * Returns 0 when the intent has no extras or no appWidgetId entry, and onCreate treats 0 as
    * having no widget.
    */
   public final Function0<Integer> appWidgetIdGetter = new Function0<Integer>() {
      public Integer invoke() {
         Intent intent = WidgetConfigureActivity.this.getIntent();
         Intrinsics.checkNotNullExpressionValue(intent, "intent");
         Bundle extras = intent.getExtras();
         int widgetId;
         if (extras != null) {
            widgetId = extras.getInt("appWidgetId", 0);
         } else {
            widgetId = 0;
         }

         return widgetId;
      }
   };
   public final Function0<Unit> cancelAction = new ConfigureAction(0, this);
   public final Function0<Unit> confirmAction = new ConfigureAction(1, this);
   public FirebaseAnalytics firebaseAnalytics;
   public final Function0<Unit> setupListAction = new ConfigureAction(2, this);
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_widget_configure);
      // The cancel result is set first, so leaving the screen any way other than confirmAction
      // reports the widget as not set up; confirmAction later replaces it.
      this.setResult(0);
      FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
      Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(this)");
      this.firebaseAnalytics = instance;
      this.appWidgetId = ((Number)this.appWidgetIdGetter.invoke()).intValue();
      // Without a valid widget id there is nothing to configure
      Function0<Unit> cancel = this.cancelAction;
      // cancelAction finishes the activity, but onCreate still runs to its end, so the button and
      // the list are set up even then.
      if (this.appWidgetId != 0) {
         cancel = null;
      }

      if (cancel != null) {
         cancel.invoke();
      }

      ((Button)this.getCachedView(R.id.widget_conf_button_cancel)).setOnClickListener(new OnClickListener() {
         public final void onClick(View view) {
            WidgetConfigureActivity.this.cancelAction.invoke();
         }
      });
      this.setupListAction.invoke();
      FirebaseAnalytics analytics = this.firebaseAnalytics;
      if (analytics != null) {
         Intrinsics.checkNotNullParameter(analytics, "firebaseAnalytics");
         FirebaseHelper.withCurrentUser(new ConfigureWidgetLogger(analytics));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
         throw null;
      }
   }

   /**
    * Creates the map on first use. The first call for an id uses findViewById and stores the
    * result, and later calls return the stored view. A null result is stored too, but because null
    * reads as not cached, that lookup is repeated on the next call.
    */
   public View getCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(viewId);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
