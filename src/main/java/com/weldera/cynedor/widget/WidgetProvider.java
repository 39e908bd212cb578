/*
 * Draws the list widgets, each tied to a value stored per widget in SettingsStore. The host's
 * onUpdate, updateAllWidgets and onNoteRenamed all end in Companion.updateWidget, which sets the
 * title, binds the list to WidgetRemoteViewsService and wires the click intents. onNoteRenamed
 * first rewrites the stored value before redrawing.
 */
package com.weldera.cynedor.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import app.prefs.SettingsStore;

import com.weldera.cynedor.ListCreateActivity;
import com.weldera.cynedor.R;
import com.weldera.cynedor.main.MainActivity;

import android.content.ComponentName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetProvider extends AppWidgetProvider {
   public static final Companion Companion = new Companion(null);

   public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
      // If any argument is null, the widgets are left untouched.
      if (context != null && manager != null && appWidgetIds != null) {
         for(int appWidgetId : appWidgetIds) {
            Companion.updateWidget(context, manager, appWidgetId);
         }
      }

   }

   /** Redraws every list widget, so their titles and rows show the notes as they are now. */
   public static void updateAllWidgets(Context context) {
      AppWidgetManager manager = AppWidgetManager.getInstance(context);
      // getAppWidgetIds returns only the ids placed for this provider class; when there are none,
      // the loop does nothing.
      for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class))) {
         Companion.updateWidget(context, manager, appWidgetId);
      }
   }

   /** Points every list widget that shows the note oldName at newName, then redraws it. */
   public static void onNoteRenamed(Context context, String oldName, String newName) {
      AppWidgetManager manager = AppWidgetManager.getInstance(context);
      for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class))) {
         // oldName must not be null, since equals is called on it; a widget whose stored value is
         // null or different is skipped.
         if (oldName.equals(SettingsStore.getWidgetValue$default(SettingsStore.INSTANCE, context, appWidgetId, null, 4))) {
            SettingsStore.INSTANCE.setWidgetValue(context, appWidgetId, newName);
            Companion.updateWidget(context, manager, appWidgetId);
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public static void updateWidget(Context context, AppWidgetManager widgetManager, int appWidgetId) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(widgetManager, "widgetManager");
         RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
         // The value stored for the widget becomes its title text.
         views.setTextViewText(R.id.widget_title, SettingsStore.getWidgetValue$default(SettingsStore.INSTANCE, context, appWidgetId, null, 4));
         Intent serviceIntent = new Intent(context, WidgetRemoteViewsService.class);
         serviceIntent.putExtra("appWidgetId", appWidgetId);
         // Makes the intent unique per widget so each gets its own adapter
         serviceIntent.setData(Uri.parse(serviceIntent.toUri(1)));
         views.setRemoteAdapter(R.id.widget_list_items, serviceIntent);
         // The empty view is shown in place of the list while the adapter has no rows.
         views.setEmptyView(R.id.widget_list_items, R.id.widget_empty_list_items);
         Intent appIntent = new Intent(context, MainActivity.class);
         appIntent.setFlags(335544320);
         // Tapping the title opens MainActivity.
         views.setOnClickPendingIntent(R.id.widget_title, PendingIntent.getActivity(context, 0, appIntent, 134217728));
         Intent createIntent = new Intent(context, ListCreateActivity.class);
         createIntent.setFlags(335544320);
         // Collection rows carry no pending intents of their own; their fill-in intents are merged
         // into this template, so tapping a row opens ListCreateActivity.
         views.setPendingIntentTemplate(R.id.widget_list_items, PendingIntent.getActivity(context, 1, createIntent, 134217728));
         widgetManager.updateAppWidget(appWidgetId, views);
         // Makes the host query the adapter again, so the rows are refreshed even when the adapter
         // intent is unchanged.
         widgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list_items);
      }
   }
}
