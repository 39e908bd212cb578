/*
 * Draws the main menu widget. For each widget id in an update, it points one button at
 * MainMenuWidgetActivity and another at MainActivity, then pushes the views to the host.
 */
package com.weldera.cynedor.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainMenuWidgetProvider extends AppWidgetProvider {
   public static final Companion Companion = new Companion(null);

   public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
      // If any argument is null, nothing is drawn.
      if (context != null && manager != null && appWidgetIds != null) {
         int count = appWidgetIds.length;

         for(int index = 0; index < count; ++index) {
            // A fresh RemoteViews is built for each widget, and every widget gets the same two
            // buttons.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_mainmenu);
            Intent intent = new Intent(context, MainMenuWidgetActivity.class);
            intent.setFlags(268468224);
            views.setOnClickPendingIntent(R.id.widget_button_menu, PendingIntent.getActivity(context, 0, intent, 134217728));
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(335544320);
            views.setOnClickPendingIntent(R.id.widget_button_app, PendingIntent.getActivity(context, 0, intent, 134217728));
            manager.updateAppWidget(appWidgetIds[index], views);
            // Asks the host to reload the widget_list_items collection for this widget.
            manager.notifyAppWidgetViewDataChanged(appWidgetIds[index], R.id.widget_list_items);
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
