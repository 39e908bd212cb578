/*
 * Feeds the rows of a home-screen list widget: the service hands each host request a factory bound
 * to the application context and the request intent. The factory reads the widget id from that
 * intent, looks up the list title saved for that id, and parses the file with that name from the
 * private lists directory into a document. It does this on creation and again on every data-set
 * change. Each row is then built from the document node at its position, styled by the node's kind
 * and depth, and given a fill-in intent that carries the list name, pin and sync flags and the row
 * position for ListCreateActivity.
 */
package com.weldera.cynedor.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.weldera.cynedor.ListCreateActivity;
import com.weldera.cynedor.R;

import app.prefs.SettingsStore;
import app.notes.store.NoteMaps;
import app.widget.AppendLineAction;
import app.widget.WidgetStyler;
import app.list.model.ListItem;
import app.list.model.OrgDocument;
import app.list.model.OutlineItem;
import app.list.model.OutlineNode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

/**
 * Service to serve the {@link RemoteViews} of the list widget.
 */
public final class WidgetRemoteViewsService extends RemoteViewsService {

    /**
     * Single instance of the empty nested Companion class.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Throws if the application context is null; each call builds a separate factory that
        // shares no state with others.
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        return new WidgetViewsFactory(applicationContext, intent);
    }

    /**
     * Provides the item views of the widget's list.
     */
    public static final class WidgetViewsFactory implements RemoteViewsFactory {

        /**
         * Application context from the service, used for settings, the private lists directory and
         * resources.
         */
        public final Context context;
        /**
         * Request intent; may be null, in which case loadList keeps the current widget id and
         * title.
         */
        public final Intent intent;
        /**
         * Stays -1 until loadList finds the EXTRA_APPWIDGET_ID extra; -1 is also the fallback when
         * that extra is absent.
         */
        public int appWidgetId;
        /**
         * Name of the list shown by this widget and also the file name under the lists directory;
         * null until loadList sets it.
         */
        public String title;
        /**
         * Parsed list, replaced whole on each load; getCount and getViewAt throw while it is still
         * null.
         */
        public OrgDocument items;

        /**
         * Rebuilds items from disk. A null title throws before any file access, while a missing or
         * non-regular file just leaves an empty document, so the widget shows zero rows.
         */
        public final void loadList() {
            // Read the title stored for this widget and load the corresponding list
            if (intent != null) {
                // An intent without the widget-id extra yields -1, and the title lookup is then
                // made for id -1.
                appWidgetId = intent.getIntExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        -1);
                title = SettingsStore.getWidgetValue$default(SettingsStore.INSTANCE, context,
                        appWidgetId, null, 4);
            }
            OrgDocument orgDocument = new OrgDocument();
            String title = this.title;
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                throw null;
            }
            // getDir creates the private lists directory if needed; the title is used as a plain
            // child name inside it.
            File file = new File(context.getDir("lists", Context.MODE_PRIVATE), title);
            Intrinsics.checkNotNullParameter(file, "file");
            if (file.exists() && file.isFile()) {
                Intrinsics.checkNotNullParameter(orgDocument, "masterlist");
                // Each line, decoded as UTF-8, is handed to an AppendLineAction built on the new
                // document, so the document is filled in file order.
                FilesKt.forEachLine(file, Charsets.UTF_8, new AppendLineAction(orgDocument));
            }
            // Assigned only after parsing finishes, so a read that throws leaves the previous list
            // in place.
            items = orgDocument;
        }

        /**
         * Context must be non-null; intent is kept as given and read only in loadList.
         */
        public WidgetViewsFactory(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "_context");
            this.context = context;
            this.intent = intent;
            /* Initialise the widget ID to an invalid value */
            appWidgetId = -1;
        }

        @Override
        public void onCreate() {
            // The host calls this before requesting rows, so items is loaded before getCount runs.
            loadList();
        }

        @Override
        public void onDataSetChanged() {
            // Re-reads the title as well as the file, so a widget whose stored title changed shows
            // the new list on the next refresh.
            loadList();
        }

        /**
         * Nothing is held open between loads, so there is nothing to release.
         */
        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            OrgDocument document = items;
            if (document == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mList");
                throw null;
            }
            // Row count is the size of the document's flattened list; getViewAt receives positions
            // from 0 up to this count minus one.
            return document.toList().size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // Every row inflates the same widget_item layout, matching getViewTypeCount returning
            // 1.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_item);
            OutlineNode itemRef;
            OrgDocument document = items;
            if (document == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mList");
                throw null;
            }
            // A null node leaves the row with the layout's defaults, but the click intent below is
            // still attached.
            itemRef = document.nodeAt(position);
            if (itemRef != null) {
                OutlineNode item = itemRef;
                WidgetStyler styler = WidgetStyler.INSTANCE;
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(remoteViews, "remoteViews");
                Intrinsics.checkNotNullParameter(item, "listItem");

                // Kind 1 rows get a bullet and depth-based header styling, kind 2 rows a dash and
                // a checkbox, kind 3 rows blank padding and small text; any other kind only gets
                // its text set.
                int itemKind = item.getKind();
                if (itemKind != 1) {
                    if (itemKind != 2) {
                        if (itemKind == 3) {
                            remoteViews.setTextViewText(R.id.widget_text_level_indicator, "   ");

                            Resources res = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                            int depth = item.depth;
                            OutlineNode sibling = item.findNextTopLevelSibling();
                            // Padding level is the node's depth plus the next top-level sibling's
                            // depth, or plus 0 without one; for example depth 2 with a sibling at
                            // depth 1 gives 3.
                            styler.applyIndicatorPadding(res, remoteViews, depth + (sibling != null ? sibling.depth : 0));

                            remoteViews.setViewVisibility(R.id.widget_item_checkbox, View.GONE);
                            remoteViews.setViewVisibility(R.id.widget_item_checkbox_layout, View.GONE);
                            remoteViews.setViewVisibility(R.id.widget_todo_state, View.GONE);

                            res = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                            // Content color for the text, item background color for the indicator,
                            // and the small text size for both.
                            remoteViews.setTextColor(R.id.widget_item_text,
                                    res.getColor(R.color.contentText, null));
                            remoteViews.setTextColor(R.id.widget_text_level_indicator,
                                    res.getColor(R.color.itemBackground, null));
                            remoteViews.setTextViewTextSize(R.id.widget_item_text,
                                    COMPLEX_UNIT_PX, res.getDimension(R.dimen.widget_content_text_size_small));
                            remoteViews.setTextViewTextSize(R.id.widget_text_level_indicator,
                                    COMPLEX_UNIT_PX, res.getDimension(R.dimen.widget_content_text_size_small));
                        }
                    } else {
                        remoteViews.setTextViewText(R.id.widget_text_level_indicator, "\u2012");
                        Resources res = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                        int depth = item.depth;
                        OutlineNode sibling = item.findNextTopLevelSibling();
                        // Here a missing sibling adds 1 instead of 0: depth 1 with no sibling
                        // gives padding level 2.
                        styler.applyIndicatorPadding(res, remoteViews, depth + (sibling != null ? sibling.depth : 1));
                        // The cast requires every kind 2 node to be an OutlineItem; any other type
                        // throws ClassCastException.
                        int itemState = ((OutlineItem) item).state;
                        // State 1 shows the checked image, 2 the unchecked, 3 the partial; any
                        // other state hides the checkbox and its container.
                        if (itemState != 1) {
                            if (itemState != 2) {
                                if (itemState != 3) {
                                    remoteViews.setViewVisibility(R.id.widget_item_checkbox, View.GONE);
                                    remoteViews.setViewVisibility(R.id.widget_item_checkbox_layout, View.GONE);
                                } else {
                                    remoteViews.setImageViewResource(
                                            R.id.widget_item_checkbox, R.drawable.ic_checkbox_partial);
                                    remoteViews.setViewVisibility(R.id.widget_item_checkbox, View.VISIBLE);
                                    remoteViews.setViewVisibility(R.id.widget_item_checkbox_layout,
                                            View.VISIBLE);
                                }
                            } else {
                                remoteViews.setImageViewResource(
                                        R.id.widget_item_checkbox, R.drawable.ic_checkbox_unchecked);
                                remoteViews.setViewVisibility(R.id.widget_item_checkbox, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.widget_item_checkbox_layout,
                                        View.VISIBLE);
                            }
                        } else {
                            remoteViews.setImageViewResource(
                                    R.id.widget_item_checkbox, R.drawable.ic_checkbox_checked);
                            remoteViews.setViewVisibility(R.id.widget_item_checkbox, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.widget_item_checkbox_layout,
                                    View.VISIBLE);
                        }
                        remoteViews.setViewVisibility(R.id.widget_todo_state, View.GONE);
                        res = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                        styler.applyTextStyle(res, remoteViews);
                    }
                } else {
                    remoteViews.setTextViewText(R.id.widget_text_level_indicator, "\u2022");
                    Resources res = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                    // Padding level falls back in order: the node's own depth if positive, else
                    // the next top-level sibling's depth, else 1; depth 0 with a sibling at depth
                    // 2 gives 2, and depth 0 with no sibling gives 1.
                    Integer valueOf = Integer.valueOf(item.depth);
                    if (!(valueOf.intValue() > 0)) {
                        valueOf = null;
                    }
                    if (valueOf == null) {
                        OutlineNode sibling = item.findNextTopLevelSibling();
                        valueOf = sibling != null ? Integer.valueOf(sibling.depth) : null;
                    }
                    styler.applyIndicatorPadding(res, remoteViews,
                            valueOf != null ? valueOf.intValue() : 1);
                    int visibility = View.GONE;
                    if (item instanceof ListItem) {
                        ListItem listItem = (ListItem)item;
                        if (listItem.hasLabel()) {
                            remoteViews.setTextViewText(R.id.widget_todo_state, listItem.getLabel());

                            if (listItem.labelState == 2) {
                                res = context.getResources();
                                remoteViews.setTextColor(R.id.widget_todo_state,
                                        res.getColor(R.color.doneText, null));
                            } else {
                                res = context.getResources();
                                remoteViews.setTextColor(R.id.widget_todo_state,
                                        res.getColor(R.color.todoText, null));
                            }
                            visibility = View.VISIBLE;
                        }
                    }
                    remoteViews.setViewVisibility(R.id.widget_todo_state, visibility);
                    remoteViews.setViewVisibility(R.id.widget_item_checkbox, View.GONE);
                    remoteViews.setViewVisibility(R.id.widget_item_checkbox_layout, View.GONE);
                    // Depths 1, 2 and 3 get their own h1, h2 or h3 color on text and indicator
                    // with the regular content size; any other depth, including 0, gets the shared
                    // WidgetStyler style.
                    int depth = item.depth;
                    if (depth != 1) {
                        if (depth != 2) {
                            res = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                            if (depth != 3) {
                                styler.applyTextStyle(res, remoteViews);
                            } else {
                                int h3TextColor = res.getColor(R.color.h3Text, null);
                                remoteViews.setTextColor(R.id.widget_item_text, h3TextColor);
                                remoteViews.setTextColor(R.id.widget_text_level_indicator, h3TextColor);
                                remoteViews.setTextViewTextSize(R.id.widget_item_text, COMPLEX_UNIT_PX,
                                        res.getDimension(R.dimen.widget_content_text_size));
                                remoteViews.setTextViewTextSize(R.id.widget_text_level_indicator, COMPLEX_UNIT_PX,
                                        res.getDimension(R.dimen.widget_content_text_size));
                            }
                        } else {
                            res = context.getResources();
                            Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                            int h2TextColor = res.getColor(R.color.h2Text, null);
                            remoteViews.setTextColor(R.id.widget_item_text, h2TextColor);
                            remoteViews.setTextColor(R.id.widget_text_level_indicator, h2TextColor);
                            remoteViews.setTextViewTextSize(R.id.widget_item_text, COMPLEX_UNIT_PX,
                                    res.getDimension(R.dimen.widget_content_text_size));
                            remoteViews.setTextViewTextSize(R.id.widget_text_level_indicator, COMPLEX_UNIT_PX,
                                    res.getDimension(R.dimen.widget_content_text_size));
                        }
                    } else {
                        res = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(res, "context.resources");
                        int h1TextColor = res.getColor(R.color.h1Text, null);
                        remoteViews.setTextColor(R.id.widget_item_text, h1TextColor);
                        remoteViews.setTextColor(R.id.widget_text_level_indicator, h1TextColor);
                        remoteViews.setTextViewTextSize(R.id.widget_item_text, COMPLEX_UNIT_PX,
                                res.getDimension(R.dimen.widget_content_text_size));
                        remoteViews.setTextViewTextSize(R.id.widget_text_level_indicator, COMPLEX_UNIT_PX,
                                res.getDimension(R.dimen.widget_content_text_size));

                    }
                }
                // Text is set last for every kind, after the styling above.
                remoteViews.setTextViewText(R.id.widget_item_text, item.getBuffer());
            }

            /* Set the click intent that opens the list in ListCreateActivity at this position */
            String title = this.title;
            // The title must be loaded; a null title throws even when the row itself was built.
            if (title == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTitle");
                throw null;
            }

            Context context = this.context;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            // The file comes from the NoteMaps lists entry for this title; without an entry it
            // stays null.
            NoteMaps.UserFile userFile = (NoteMaps.UserFile) NoteMaps.INSTANCE.getLists().get(title);
            File file2 = userFile != null ? userFile.file : null;
            Map<String, Integer> i = MapsKt.mapOf(new Pair<>("SelectPosition", position));
            Map<String, String> s = new LinkedHashMap<>();
            s.put("ListName", title);
            // True when the pinned-notes setting contains this title.
            boolean isPinned = CollectionsKt.contains(SettingsStore.getPinnedNotes$default(SettingsStore.INSTANCE, context, null, 2), title);
            // False only when the mapped file exists, is at most 1048576 bytes, and the title is
            // among the list names; any missing piece gives true, so a 2,000,000-byte file gives
            // true.
            boolean isSyncable = !(file2 != null && file2.length() <= 1048576 && CollectionsKt.contains(NoteMaps.INSTANCE.listNames(), title));
            Map<String, Boolean> b = new LinkedHashMap<>();
            b.put("NoteIsPinned", Boolean.valueOf(isPinned));
            b.put("NoteIsSyncable", Boolean.valueOf(isSyncable));
            // Extras are put in three passes: strings, then booleans, then the position int.
            // putExtra changes fillInIntent itself and returns it, so every pass adds to the one
            // intent attached below.
            final Intent fillInIntent = new Intent(context, ListCreateActivity.class);
            ArrayList<Intent> intents = new ArrayList<>(s.size());
            for (Map.Entry<String, String> entry : s.entrySet()) {
                intents.add(fillInIntent.putExtra(entry.getKey(), entry.getValue()));
            }
            intents = new ArrayList<>(b.size());
            for (Map.Entry<String, Boolean> entry : b.entrySet()) {
                intents.add(fillInIntent.putExtra(entry.getKey(), entry.getValue().booleanValue()));
            }
            intents = new ArrayList<>(i.size());
            for (Map.Entry<String, Integer> entry : i.entrySet()) {
                intents.add(fillInIntent.putExtra(entry.getKey(), entry.getValue().intValue()));
            }
            // The host merges fill-in intents into the collection's pending intent template, so
            // clicks on the text, label, checkbox or indicator all deliver the same extras.
            remoteViews.setOnClickFillInIntent(R.id.widget_item_text, fillInIntent);
            remoteViews.setOnClickFillInIntent(R.id.widget_todo_state, fillInIntent);
            remoteViews.setOnClickFillInIntent(R.id.widget_item_checkbox, fillInIntent);
            remoteViews.setOnClickFillInIntent(R.id.widget_text_level_indicator, fillInIntent);
            return remoteViews;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Null makes the host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Only one layout is ever returned by getViewAt.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so a row's id changes when rows are inserted or
            // removed above it.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Tells the host it may match views by id; those ids are the positions from getItemId.
            return true;
        }
    }

    /**
     * Holds no state; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
