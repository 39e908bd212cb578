/*
 * Broadcast receiver for notification alarms: the intent's data URI names a JSON array file in the
 * app-private notifications directory. Each array entry is shown as a notification. Entries with
 * repeat settings are grouped by their next occurrence time. The file is then deleted and the
 * groups are passed to NotificationScheduler.replaceAlarms. A JSON parse error is logged and ends
 * the run before deletion or rescheduling.
 */
package com.weldera.cynedor.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.notify.NotificationScheduler;
import app.notify.TimestampNotifier;
import app.list.model.OrgTimestamp;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AlarmReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion(null);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing context, intent, URI or file name means there is no file to read, so the alarm
        // is ignored.
        if (context == null || intent == null)
            return;
        Uri uri = intent.getData();
        if (uri == null)
            return;
        String fileName = uri.getLastPathSegment();
        if (fileName == null)
            return;
        // getDir creates the directory when absent; the URI's last path segment picks the file
        // within it.
        File filesDir = context.getDir("notifications", Context.MODE_PRIVATE);
        File notifsFile = new File(filesDir, fileName);
        try {
            JSONArray notifsArray = new JSONArray(FilesKt.readText(notifsFile, Charsets.UTF_8));
            NotificationScheduler scheduler = new NotificationScheduler(context);
            JSONObject replacementAlarms = new JSONObject();
            for (int i = 0, numNotifs = notifsArray.length(); i < numNotifs; i++) {
                JSONObject notifParams = notifsArray.getJSONObject(i);
                // Ids combine file name and index, e.g. file "a", entry 2 gives "a_2".
                String uniqueId = fileName + "_" + i;
                String title = notifParams.optString("title");
                // When "content" exists, the range positionStart..positionEnd is cut from content
                // instead of header. Example: "abcdef" with 2 and 4 becomes "abef". Both default
                // to 0, which removes nothing.
                String header = notifParams.has("content") ? notifParams.optString("header") : StringsKt.removeRange(notifParams.optString("header"), notifParams.optInt("positionStart", 0), notifParams.optInt("positionEnd", 0)).toString();
                String content = notifParams.has("content") ? StringsKt.removeRange(notifParams.optString("content"), notifParams.optInt("positionStart", 0), notifParams.optInt("positionEnd", 0)).toString() : notifParams.optString("content");
                // -1 marks an entry without a position.
                int position = notifParams.optInt("position", -1);
                TimestampNotifier.showTimestampNotification(uniqueId, context, i, fileName, title, header, content, position);
                int repeatCount = notifParams.optInt("repeatCount", 0);
                String repeatFreq = notifParams.optString("repeatFreq");
                // Only entries with a positive repeatCount and a non-empty repeatFreq are carried
                // forward.
                if (repeatCount > 0 && repeatFreq.length() > 0) {
                    List<OrgTimestamp> timestamps = OrgTimestamp.findActiveTimestamps(new StringBuilder(notifParams.optString("timestamp")));
                    // Only the first active timestamp drives rescheduling.
                    OrgTimestamp timestamp = timestamps.get(0);
                    Calendar nextAlarm = OrgTimestamp.nextOccurrence(timestamp);
                    String nextAlarmTime = String.valueOf(nextAlarm != null ? nextAlarm.getTimeInMillis() : null);
                    // Entries whose next occurrences share the same millisecond value are grouped
                    // under one string key.
                    if (replacementAlarms.has(nextAlarmTime)) {
                        JSONArray updateNotifs = replacementAlarms.getJSONArray(nextAlarmTime);
                        updateNotifs.put(notifParams);
                    } else {
                        replacementAlarms.put(nextAlarmTime, (new JSONArray()).put(notifParams));
                    }
                }
            }
            // The file is removed only after every entry is read; repeating entries live on only
            // through replacementAlarms.
            notifsFile.delete();
            scheduler.replaceAlarms(replacementAlarms, false);
        } catch (JSONException e) {
            String message = "Can't fire notification: " + e.getMessage();
            String tag = "AlarmReceiver";
            // The ternary supplies an empty string when the message is null.
            Log.e(tag, message == null ? "" : message);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
