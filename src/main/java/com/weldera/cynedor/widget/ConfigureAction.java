/*
 * Runs one of three actions on the WidgetConfigureActivity held in owner, chosen by actionId:
 * cancel and close, confirm and close, or fill the notes list. The activity builds one instance
 * per action and calls them from onCreate and its cancel button, so owner must be that activity or
 * each case fails its cast.
 */
package com.weldera.cynedor.widget;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ui.files.FilesAdapter;
import app.util.FileListSorter;

import com.weldera.cynedor.R;

import java.io.File;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfigureAction extends Lambda implements Function0 {
   // 0 cancels, 1 confirms, 2 sets up the list of notes
   public final int actionId;
   public final Object owner;

   public ConfigureAction(int actionId, Object owner) {
      super(0);
      this.actionId = actionId;
      this.owner = owner;
   }

   /**
    * Returns Unit for ids 0 to 2; the work is done through calls on the activity.
    */
   public Object invoke() {
      switch(this.actionId) {
      case 0:
         ((WidgetConfigureActivity)this.owner).setResult(0);
         ((WidgetConfigureActivity)this.owner).finish();
         return Unit.INSTANCE;
      case 1:
         Intent result = new Intent();
         // The confirm result carries the widget id under the appWidgetId key, so the host knows
         // which widget was set up.
         result.putExtra("appWidgetId", ((WidgetConfigureActivity)this.owner).appWidgetId);
         ((WidgetConfigureActivity)this.owner).setResult(-1, result);
         ((WidgetConfigureActivity)this.owner).finish();
         return Unit.INSTANCE;
      case 2:
         RecyclerView list = (RecyclerView)((WidgetConfigureActivity)this.owner).getCachedView(R.id.widget_conf_list_notes);
         Intrinsics.checkNotNullExpressionValue(list, "widget_conf_list_notes");
         list.setLayoutManager(new LinearLayoutManager((WidgetConfigureActivity)this.owner));
         // This second lookup is served from the activity's view cache and gives back the
         // RecyclerView that just got its layout manager.
         list = (RecyclerView)((WidgetConfigureActivity)this.owner).getCachedView(R.id.widget_conf_list_notes);
         Intrinsics.checkNotNullExpressionValue(list, "widget_conf_list_notes");
         File dir = ((WidgetConfigureActivity)this.owner).getDir("lists", 0);
         Intrinsics.checkNotNullExpressionValue(dir, "this.getDir(DIR_LISTS, Context.MODE_PRIVATE)");
         String path = "";
         List emptyList = CollectionsKt.emptyList();
         FileListSorter sorter = FileListSorter.BY_ORDER;
         // The adapter lists the app-private lists directory from its root path, starts with no
         // entries, orders them by FileListSorter.BY_ORDER and is given the activity as its last
         // argument.
         list.setAdapter(new FilesAdapter(dir, path, emptyList, sorter, (WidgetConfigureActivity)this.owner));
         return Unit.INSTANCE;
      default:
         throw null;
      }
   }
}
