/*
 * Posts one reminder notification for a list. On Android O and later it registers the channel
 * first, then builds an intent carrying the list name, its pinned state and a position, wraps it
 * as the tap action, and posts under [tag] and [id].
 */
@file:JvmName("TimestampNotifier")

package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.prefs.SettingsStore
import com.weldera.cynedor.ListCreateActivity
import com.weldera.cynedor.R

/**
 * Shows a timestamp reminder for the list [title] on the "TimestampNotification"
 * channel. Tapping it opens ListCreateActivity on that list at [selectPosition].
 * [bigText], if not empty, is shown expanded below [text].
 */
fun showTimestampNotification(tag: String, context: Context, id: Int,
                              actionSuffix: String, title: String,
                              text: String, bigText: String,
                              selectPosition: Int) {
    // Channels exist only from API 26 on; creating one whose id already exists does not add a
    // second channel.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
                "TimestampNotification",
                context.getString(R.string.notif_timestamps_channel_name),
                NotificationManager.IMPORTANCE_HIGH)
        (context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager).createNotificationChannel(channel)
    }
    val intent = Intent(context, ListCreateActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TOP
    // A distinct action per notification keeps their PendingIntents apart
    intent.action = "com.weldera.cynedor.intent.action.NOTIFY_CLICK_$id$actionSuffix"
    intent.putExtra("ListName", title)
    // True only when [title] exactly equals one of the pinned note names.
    val isPinned = SettingsStore
            .getPinnedNotes(context).firstOrNull { it == title } != null
    intent.putExtra("NoteIsPinned", isPinned)
    intent.putExtra("SelectPosition", selectPosition)

    val b = NotificationCompat.Builder(context, "TimestampNotification")
    b.setSmallIcon(R.drawable.ic_timestamp_plain)
    b.setColor(context.getColor(R.color.iconStroke))
    b.setContentTitle(title)
    b.setPriority(NotificationCompat.PRIORITY_DEFAULT)
    b.setCategory(NotificationCompat.CATEGORY_REMINDER)
    b.setAutoCancel(true)

    // Every notification uses request code 1, so only the intent action separates them;
    // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent.
    val pendingIntent: PendingIntent? = PendingIntent.getActivity(
            context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    b.setContentIntent(pendingIntent)

    if (text.isNotEmpty())
        b.setContentText(text)
    if (bigText.isNotEmpty()) {
        val bigTextStyle = NotificationCompat.BigTextStyle()
        // When both are set, the expanded view repeats the collapsed text above it, e.g. "Due" and
        // "Buy milk" become "Due\nBuy milk".
        bigTextStyle.bigText(if (text.isNotEmpty())
            text + "\n" + bigText else bigText)
        b.setStyle(bigTextStyle)
    }

    val n = b.build()
    // Posting again with the same tag and id replaces the earlier notification.
    NotificationManagerCompat.from(context).notify(tag, id, n)
}
