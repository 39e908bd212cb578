/*
 * Lists the files in the captures directory as rows of the capture configure screen, sorted
 * case-insensitively by file name. The file list is read once at construction and again on each
 * reloadFiles call. Binding reads the list by position. The row's click listeners receive that
 * position, and fileAt maps it back to a File.
 */
package app.capture

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.weldera.cynedor.R
import com.weldera.cynedor.capture.CaptureConfigureActivity
import java.io.File

class CaptureConfigureAdapter(val activity: CaptureConfigureActivity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Orders File elements by name through the given string comparator; any element that is not a
     * File throws ClassCastException when compared.
     */
    class ConfigureRefreshComparator<T>(baseComparator: Comparator<String>) : Comparator<T> {
        private val baseComparator: Comparator<String> = baseComparator

        override fun compare(o1: T, o2: T): Int {
            return baseComparator.compare((o1 as File).name, (o2 as File).name)
        }
    }

    class ConfigureNameComparator<T>(baseComparator: Comparator<String>) : Comparator<T> {
        private val baseComparator: Comparator<String> = baseComparator

        override fun compare(o1: T, o2: T): Int {
            return baseComparator.compare((o1 as File).name, (o2 as File).name)
        }
    }

    /**
     * A null captures directory or a null listFiles result becomes an empty list, so the adapter
     * then shows no rows.
     */
    private var files = (CaptureUtilsKt.getCapturesDir(activity)?.listFiles() ?: arrayOf())
            .sortedWith(ConfigureNameComparator(String.CASE_INSENSITIVE_ORDER))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CaptureConfigureViewHolder(CaptureConfigureItem(activity))
    }

    /**
     * Reloads the [files] and [notifyDataSetChanged]
     *
     */
    fun reloadFiles() {
        files = (CaptureUtilsKt.getCapturesDir(activity)?.listFiles() ?: arrayOf())
                .sortedWith(ConfigureRefreshComparator(String.CASE_INSENSITIVE_ORDER))
        // Invalidates every row, since the new listing may differ in length and order from the old
        // one.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as CaptureConfigureItem).apply {
            findViewById<TextView>(R.id.capture_configure_label).text = files[position].name
            // Files larger than 20480 bytes show the indicator: a file of exactly 20480 bytes
            // hides it, one of 20481 bytes shows it.
            findViewById<Group>(R.id.syncoff_indicator_group).visibility = when (files[position].length()) {
                in 0..20480 -> View.GONE
                else -> View.VISIBLE
            }
            // The label gets action 0 and the delete button action 1; both carry the position as
            // it was at bind time.
            findViewById<TextView>(R.id.capture_configure_label).setOnClickListener(
                    ConfigureActionListener(0, position, this@CaptureConfigureAdapter)
            )
            findViewById<ConstraintLayout>(R.id.layout_capture_configure_item).setOnClickListener(
                    LabelClickListener(this)
            )
            findViewById<ImageButton>(R.id.button_delete).setOnClickListener(
                    ConfigureActionListener(1, position, this@CaptureConfigureAdapter)
            )
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /** The capture file shown at [position], for the row's click listeners. */
    fun fileAt(position: Int): File = files[position]
}
