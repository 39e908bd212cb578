/*
 * Binds one row of a file list and decides what a tap on it does, based on which activity hosts
 * the adapter. Construction looks up the child views, marks the row as pinned or not, attaches the
 * click listener, registers the row for the host's context menu and scales every text size. In
 * MainActivity a tap logs an analytics event, finds the note file by the row's displayed title,
 * sets the file's writable flag from the view mode and opens the list screen. In
 * WidgetConfigureActivity a tap stores the title as that widget's value and redraws the widget.
 */
package app.files.view

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.OpenFromNotelistEvent
import app.cynedor.ui.FontUtilsKt.setScaledTextSize
import app.list.ui.files.FilesAdapter
import app.notes.store.NoteMaps
import app.prefs.SettingsStore
import app.sync.FirebaseHelper
import app.util.ActivityLauncher
import com.weldera.cynedor.R
import com.weldera.cynedor.main.MainActivity
import com.weldera.cynedor.widget.WidgetConfigureActivity
import com.weldera.cynedor.widget.WidgetProvider
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

class FileViewHolder(
    itemView: TodoItemView,
    filesAdapter: FilesAdapter,
    pinned: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Reads fileName and filesAdapter at tap time, so it uses the title most recently bound to
     * this holder. A null adapter, or any other host activity, makes the tap do nothing.
     */
    private val clickListener = object : TodoItemView.ItemClickListener {

        override fun onItemClick(itemView: TodoItemView) {
            val listActivity = this@FileViewHolder.filesAdapter?.activity
            if (listActivity is MainActivity) {
                FirebaseHelper.withCurrentUser(OpenFromNotelistEvent(FirebaseAnalytics.getInstance(this@FileViewHolder.itemView.context)))

                val filename = fileName.text.toString()
                // The displayed title is the key into NoteMaps.getLists(). If no entry matches,
                // file is null, the writable steps are skipped, and launchListCreate still gets
                // the title with a null file.
                val file: File? = NoteMaps.getLists()[fileName.text.toString()]?.file
                file?.let {
                    if (itemView.viewMode) {
                        // prevent editing in view mode
                        file.setWritable(false)
                    } else if (!file.canWrite() && fileName.text != "Welcome to Cynedor!") {
                        // Outside view mode, any read-only file is made writable again, except the
                        // one whose title is the fixed welcome string.
                        file.setWritable(true)
                    }
                    // View mode lasts for one tap only. After this reset, the next tap opens the
                    // file as writable unless view mode is set again.
                    itemView.viewMode = false
                }
                ActivityLauncher.launchListCreate(listActivity, 1, filename, file)
            } else if (listActivity is WidgetConfigureActivity) {
                val filename = fileName.text.toString()
                // The title is saved as the value for this appWidgetId. The widget with the same
                // id is then redrawn, and confirmAction finishes the setup step.
                SettingsStore.setWidgetValue(listActivity, listActivity.appWidgetId, filename)
                val appWidgetManager = AppWidgetManager.getInstance(listActivity)
                WidgetProvider.Companion.updateWidget(listActivity, appWidgetManager, listActivity.appWidgetId)
                listActivity.confirmAction()
            }
        }
    }

    var fileName: TextView = itemView.findViewById(R.id.file_item)
    val syncOffIndicator: ImageView = itemView.findViewById(R.id.syncoff_indicator)
    var lastModified: TextView = itemView.findViewById(R.id.last_modified)
    val pinnedIndicator: ImageView = itemView.findViewById(R.id.pinned_indicator)

    val tag1: TextView = itemView.findViewById(R.id.tag1)
    val tag2: TextView = itemView.findViewById(R.id.tag2)
    val tag3: TextView = itemView.findViewById(R.id.tag3)
    val tagMore: TextView = itemView.findViewById(R.id.tag_more)

    /**
     * Nullable, so when it is null, taps do nothing and no context menu is registered.
     */
    var filesAdapter: FilesAdapter? = filesAdapter

    init {
        itemView.pinned = pinned
        if (pinned) pinnedIndicator.visibility = View.VISIBLE
        itemView.setOnClickListener(clickListener)
        this.filesAdapter?.activity?.registerForContextMenu(this.itemView)

        // Text sizes are set once, when the holder is created, not each time a row is bound.
        setScaledTextSize(fileName, R.dimen.textsize_large)
        setScaledTextSize(lastModified, R.dimen.textsize_xsmall)
        setScaledTextSize(tag1, R.dimen.textsize_small)
        setScaledTextSize(tag2, R.dimen.textsize_small)
        setScaledTextSize(tag3, R.dimen.textsize_small)
        setScaledTextSize(tagMore, R.dimen.textsize_small)
    }


    companion object
}
