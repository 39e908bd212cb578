package app.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.list.model.OrgDocument
import app.list.model.OrgTimestamp
import app.list.model.OutlineNode
import app.notes.store.NoteMaps
import com.weldera.cynedor.notifications.AlarmReceiver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * Collects the timestamps of all notes and arms one AlarmManager alarm per
 * fire time. The alarm entries of each fire time are stored as a JSON array
 * in a file of the "notifications" directory, named after the fire time in
 * epoch millis; the alarm's intent points at that file.
 */
class NotificationScheduler(private val context: Context) {

    /**
     * Adds one alarm entry to [notifsObject] under [key], the fire time in
     * epoch millis, appending to the entries already stored there.
     */
    fun addAlarm(notifsObject: JSONObject, key: String, order: Int, timestamp: OrgTimestamp, title: String, listKind: Int, listItemContent: String, listItemHeader: String) {
        try {
            val entry = JSONObject()
            entry.put("title", title)
            // For kind 1 the item content goes under "header" and no "content" is stored. Other
            // kinds store both.
            if (listKind == 1) {
                entry.put("header", listItemContent)
            } else {
                entry.put("header", listItemHeader)
                entry.put("content", listItemContent)
            }
            entry.put("position", order)
            entry.put("positionStart", timestamp.delayDays)
            entry.put("positionEnd", timestamp.warningDays)
            entry.put("timestamp", timestamp.toString())
            val repeater = timestamp.repeater
            // Repeat fields are present only for repeating timestamps.
            if (repeater != null && repeater.isRepeating()) {
                entry.put("repeatCount", repeater.interval)
                entry.put("repeatFreq", repeater.frequency)
            }
            // Timestamps firing at the same millisecond share one key, and so share one file and
            // one alarm.
            if (notifsObject.has(key)) {
                notifsObject.getJSONArray(key).put(entry)
            } else {
                notifsObject.put(key, JSONArray().put(entry))
            }
        } catch (e: JSONException) {
            Log.e(TAG, "Error including alarm: " + e.message)
        }
    }

    /**
     * Scans every note file and replaces all alarms with one per timestamp.
     * Past timestamps are only armed at their next occurrence, and only if
     * they repeat.
     */
    fun rescheduleAll() {
        val dir = NoteMaps.notesDir
        // If the directory is missing or unreadable, nothing is rebuilt and the existing alarms
        // stay armed.
        val files = dir.listFiles() ?: return
        val masterNotifications = JSONObject()

        for (file in files) {
            val title = file.name
            val doc = OrgDocument(file, 0)
            // List items that have timestamps, with their position in the note
            val items = LinkedHashMap<OutlineNode, Pair<Int, List<OrgTimestamp>>>()
            // This counts every node, with or without timestamps, so order is the node's index in
            // the note.
            var position = 0
            var node = doc.nodeAt(0)
            while (node != null) {
                val timestamps = OrgTimestamp.findActiveTimestamps(node.getBuffer())
                if (timestamps.isNotEmpty()) {
                    items[node] = position to timestamps
                }
                node = node.parent
                position++
            }
            for ((listItem, indexed) in items) {
                val (order, timestamps) = indexed
                for (timestamp in timestamps) {
                    val date = timestamp.date
                    val fireAt = if (date.timeInMillis >= Calendar.getInstance().timeInMillis) {
                        date.timeInMillis
                    } else {
                        // Past one-off timestamps are dropped, and so is a repeater with no next
                        // occurrence.
                        if (timestamp.repeater?.isRepeating() != true) continue
                        val next = OrgTimestamp.nextOccurrence(timestamp) ?: continue
                        next.timeInMillis
                    }
                    // The key is the fire time as a decimal string, which replaceAlarms parses
                    // back with toLong.
                    addAlarm(masterNotifications, fireAt.toString(), order, timestamp, title,
                            listItem.getKind(), listItem.getBuffer().toString(),
                            (listItem.findNextTopLevelSibling()?.getBuffer() ?: "").toString())
                }
            }
        }

        // Cancelling first stops alarms for removed or changed timestamps from firing.
        replaceAlarms(masterNotifications, true)
    }

    /**
     * Writes each fire time of [alarms] to its own file in the
     * "notifications" directory and arms an exact alarm for it. With
     * [cancelPrevious], the alarms of the existing files are cancelled and
     * the directory is emptied first.
     */
    fun replaceAlarms(alarms: JSONObject, cancelPrevious: Boolean) {
        val existingDir = File(context.getDir("notifications", Context.MODE_PRIVATE).path)
        if (cancelPrevious) {
            for (oldFile in existingDir.listFiles().orEmpty()) {
                val intent = Intent(context, AlarmReceiver::class.java)
                intent.action = "com.weldera.cynedor.intent.action.NOTIFY"
                // Alarms share request code 0 and differ only by file URI, so cancelling must
                // rebuild the same action and data that were used when arming.
                intent.data = Uri.fromFile(oldFile)
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
            }
            // Emptying the directory drops the stale files whose alarms were just cancelled.
            existingDir.deleteRecursively()
            existingDir.mkdir()
        }
        val keys = alarms.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val alarmFile = File(existingDir, key)
            try {
                alarmFile.writeText(alarms.getJSONArray(key).toString())
                val intent = Intent(context, AlarmReceiver::class.java)
                intent.action = "com.weldera.cynedor.intent.action.NOTIFY"
                intent.data = Uri.fromFile(alarmFile)
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // RTC_WAKEUP uses wall-clock time and wakes the device, and this alarm also fires
                // during Doze. A time already past fires at once.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, key.toLong(),
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
            } catch (e: JSONException) {
                Log.e(TAG, "Error preparing alarm: " + e.message)
            }
        }
    }

    companion object {
        private const val TAG = "NotificationScheduler"
    }
}
