/*
 * Builds the rows of a bottom sheet that offers a new-note action, a capture-configure action and
 * one row per capture file, and starts the matching screen when a row is tapped. Row labels are
 * fixed at construction: headers at positions 0 and 3, action rows at 1 and 2, then the capture
 * file names. Action row taps dismiss the sheet, log an analytics event through
 * FirebaseHelper.withCurrentUser, then launch an activity through ActivityLauncher. The two track
 * methods log and launch for a chosen capture without dismissing the sheet.
 */
package app.capture

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ConfigureCaptureEvent
import app.analytics.CreateNoteEvent
import app.analytics.StartCaptureFileEvent
import app.analytics.StartCaptureFileHeaderEvent
import app.util.ActivityLauncher
import app.sync.FirebaseHelper
import app.notes.store.NoteMaps
import com.weldera.cynedor.R
import com.weldera.cynedor.capture.CaptureConfigureActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

class CaptureListItemAdapter(@JvmField val activity: Activity,
                             @JvmField val sheet: BottomSheetDialog,
                             private val firebaseAnalytics: FirebaseAnalytics) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 0
    }

    class FileNameComparator<T>(baseComparator: Comparator<String>) : Comparator<T> {
        private val baseComparator: Comparator<String> = baseComparator

        override fun compare(o1: T, o2: T): Int {
            // Casts both elements to File, so sorting a list of any other type throws
            // ClassCastException.
            return baseComparator.compare((o1 as File).name, (o2 as File).name)
        }
    }

    /**
     * Supplies the labels for positions 0 to 3. rowLabels is computed from it once at
     * construction, so reassigning this list later leaves rowLabels unchanged.
     */
    @JvmField var headerLabels = listOf(activity.getString(R.string.choose_action),
            activity.getString(R.string.new_note),
            activity.getString(R.string.captures_configure),
            activity.getString(R.string.captures)
    )

    /**
     * Read once here, and a null directory or listing yields no capture rows. captureNames keeps
     * this order, so the file at index i is labelled at row i + 4.
     */
    @JvmField val captureFiles: List<File> = (CaptureUtilsKt.getCapturesDir(activity)?.listFiles() ?: arrayOf())
            .sortedWith(FileNameComparator(String.CASE_INSENSITIVE_ORDER))
    private val captureNames: List<String> = captureFiles.map { it.name }
    /**
     * With three captures this gives 4 + 3 = 7 rows; with none it gives the 4 labels plus a single
     * placeholder row, 5 rows in all.
     */
    @JvmField var rowLabels = if (captureNames.isNotEmpty()) {
        headerLabels.plus(captureNames)
    } else {
        headerLabels.plus(activity.getString(R.string.captures))
    }

    /**********************************
     * Click Listeners
     **********************************/
    private val captureClickHandler: (View) -> Unit = {
        sheet.dismiss()
        FirebaseHelper.withCurrentUser(CreateNoteEvent(firebaseAnalytics))
        ActivityLauncher.launchListCreate(activity, 1, null, null)
    }

    /**
     * Dismisses the sheet before logging and launching, the same order the new-note handler uses,
     * and passes launch code 9 with three null arguments.
     */
    private val configureClickHandler: (View) -> Unit = {
        sheet.dismiss()
        FirebaseHelper.withCurrentUser(ConfigureCaptureEvent(firebaseAnalytics))
        ActivityLauncher.INSTANCE.startActivityWithExtras(
                activity,
                CaptureConfigureActivity::class.java,
                9, null, null, null)
    }

    /**
     * Tracks capture with shortcut text has been activated
     *
     *
     */
    fun trackCaptureWithText(
            captureName: String,
            targetHeader: String,
            captureType: String,
            captureText: String
    ) {
        // Logs the header variant of the start event, then launches list creation with code 8 for
        // the named capture.
        FirebaseHelper.withCurrentUser(StartCaptureFileHeaderEvent(firebaseAnalytics))
        // The target file is looked up by capture name in the "lists" secondary index, and null is
        // passed when either lookup misses. Header, text and type travel in an insertion-ordered
        // map under the keys shown.
        ActivityLauncher.launchListCreate(
                activity,
                8,
                captureName,
                NoteMaps.secondaryIndex["lists"]?.get(captureName)?.file,
                linkedMapOf(
                        "CaptureTargetHeader" to targetHeader,
                        "CaptureText" to captureText,
                        "CaptureType" to captureType
                )
        )
    }

    /**
     * Track capture with shortcut text has been activated when header is not set
     *
     *
     */
    fun trackCaptureTypeSelected(captureName: String, captureType: String, captureText: String) {
        // Same launch as trackCaptureWithText, but logs StartCaptureFileEvent and sends no
        // CaptureTargetHeader entry.
        FirebaseHelper.withCurrentUser(StartCaptureFileEvent(firebaseAnalytics))
        ActivityLauncher.launchListCreate(
                activity,
                8,
                captureName,
                NoteMaps.secondaryIndex["lists"]?.get(captureName)?.file,
                linkedMapOf(
                        "CaptureText" to captureText,
                        "CaptureType" to captureType
                )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every view created by onCreateViewHolder must be a BaseCaptureView, or this cast throws.
        val baseView = holder.itemView as BaseCaptureView
        // Rows are identified by fixed position, matching the layout of rowLabels and the header
        // positions in getItemViewType.
        when (position) {
            0 -> {
                val heading = baseView.findViewById<TextView>(R.id.capture_header_item_label)
                heading.text = rowLabels[position]
            }
            1 -> {
                baseView.findViewById<TextView>(R.id.capture_item_label).text =
                        rowLabels[position]
                baseView.findViewById<ConstraintLayout>(R.id.layout_capture_list_item)
                        .setOnClickListener(LambdaClickListener(captureClickHandler))
                // Sets only the start drawable; the else branch clears it again when this view is
                // reused for a capture row.
                baseView.findViewById<TextView>(R.id.capture_item_label)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                CaptureUtilsKt.getDrawableCompat(activity, R.drawable.ic_note_add),
                                null,
                                null,
                                null
                        )
            }
            2 -> {
                baseView.findViewById<TextView>(R.id.capture_item_label).text =
                        rowLabels[position]
                baseView.findViewById<ConstraintLayout>(R.id.layout_capture_list_item)
                        .setOnClickListener(LambdaClickListener(configureClickHandler))
                baseView.findViewById<TextView>(R.id.capture_item_label)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                CaptureUtilsKt.getDrawableCompat(activity, R.drawable.ic_capture),
                                null,
                                null,
                                null
                        )
            }
            3 -> {
                val heading = baseView.findViewById<TextView>(R.id.capture_header_item_label)
                heading.text = rowLabels[position]
            }
            else -> {
                baseView.findViewById<TextView>(R.id.capture_item_label).text =
                        rowLabels[position]
                // A view recycled from position 1 or 2 loses that row's icon.
                baseView.findViewById<TextView>(R.id.capture_item_label)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // The placeholder row shown when there are no captures gets no click listener
                // here. For a real capture the listener receives the adapter position, which is
                // the capture index plus 4.
                if (captureNames.isNotEmpty()) {
                    baseView.findViewById<ConstraintLayout>(R.id.layout_capture_list_item)
                            .setOnClickListener(CaptureItemClickListener(this, position))
                }
            }
        }
    }

    /**
     * Header types get a CaptureListHeaderItem and every other type gets a CaptureListItemView,
     * each wrapped in a CaptureListViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val header: View = CaptureListHeaderItem(parent.context)
                CaptureListViewHolder(header)
            }
            else -> {
                val item: View = CaptureListItemView(parent.context)
                CaptureListViewHolder(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return rowLabels.size
    }

    /**********************************
     * Item Type Methods
     **********************************/
    override fun getItemViewType(position: Int): Int {
        // Must stay in step with the header branches of onBindViewHolder. Otherwise a header view
        // would be bound as an item, or an item as a header, and the label lookup there would not
        // find its view.
        return when (position) {
            0 -> TYPE_HEADER
            3 -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }


}
