/*
 * Shows the notes stored in the app's private "lists" directory as a scrollable list, switching to
 * an empty-state message whenever the adapter reports no items, and handles the per-note context
 * menu. onActivityCreated stores the context, the hosting MainActivity and the analytics instance,
 * which the dialogs, menu handler and companion accessors later read, so they must not run before
 * it. The menu pins or unpins a note, opens it in view mode, copies it with a hash property added,
 * or asks for confirmation before deleting. Tracked actions log an analytics event through
 * FirebaseHelper before they do their work.
 */
package app.notes.listing

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AlwaysOnTopEvent
import app.analytics.DeleteNoteEvent
import app.analytics.DuplicateNoteEvent
import app.analytics.ItemViewLogger
import app.list.model.OrgDocument
import app.list.ui.files.FilesAdapter
import app.capture.CaptureUtilsKt.generateFileHash
import app.capture.CaptureUtilsKt.getDrawableCompat
import app.capture.CaptureUtilsKt.postDelayed2
import app.notes.store.NoteMaps
import app.prefs.SettingsStore
import app.sync.FirebaseHelper
import com.weldera.cynedor.AppService
import com.weldera.cynedor.R
import com.weldera.cynedor.main.MainActivity
import app.files.view.TodoItemView
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import kotlin.math.min

class NoteListingFragment : Fragment() {


    /**
     * Both are lateinit and assigned only in onActivityCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ctx: Context
    private lateinit var activity: MainActivity
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Builds and shows the delete confirmation; the positive button wraps a DeleteFileAction that
     * holds a FragmentRef to this fragment plus the title, directory and pinned flag, and the
     * negative button does nothing.
     */
    private val deleteDialog: (String, File, Boolean) -> AlertDialog = { title, dir: File, pinned ->
        AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(R.string.confirm_deletion)
                .setPositiveButton(R.string.ok_delete,
                        DialogCallbackListener(DeleteFileAction(FragmentRef(this), title, dir, pinned)))
                .setNegativeButton(R.string.cancel,
                        DialogCallbackListener { })
                .show()
    }

    /**
     * Shows a confirmation naming the target file; execute runs only if the user presses the
     * positive button.
     */
    private val duplicateDialog: (File, () -> Unit) -> AlertDialog = { duplicateFile: File, execute: () -> Unit ->
        AlertDialog.Builder(ctx)
                .setTitle(R.string.duplicate_note)
                .setMessage(resources.getString(R.string.confirm_duplicate, duplicateFile.name))
                .setPositiveButton(R.string.ok_duplicate,
                        DialogCallbackListener { execute() }
                )
                .setNegativeButton(R.string.cancel,
                        DialogCallbackListener { })
                .show()
    }


    /**
     * Exactly one of the empty message and the swipe layout is visible at a time; the safe calls
     * make this a no-op while the fragment has no view.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            // Show the empty-list message
            view?.findViewById<TextView>(R.id.empty_view)?.visibility = View.VISIBLE
            view?.findViewById<SwipeRefreshLayout>(R.id.list_notes_swipe)?.visibility = View.GONE
        } else {
            // Show the notes list
            view?.findViewById<TextView>(R.id.empty_view)?.visibility = View.GONE
            view?.findViewById<SwipeRefreshLayout>(R.id.list_notes_swipe)?.visibility = View.VISIBLE
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching to the container; all wiring happens in
        // onActivityCreated.
        val mainView = inflater.inflate(R.layout.fragment_main_notelisting, container, false)
        return mainView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity = (requireActivity() as MainActivity)
        ctx = requireContext()
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx)
        val recycler = requireView().findViewById<RecyclerView>(R.id.list_notes)
        val layoutManager = LinearLayoutManager(ctx)
        val dividerItemDecor = DividerItemDecoration(ctx, layoutManager.orientation)
        // The custom divider is applied only when the drawable resolves; otherwise the decoration
        // keeps its default divider.
        getDrawableCompat(recycler.context, R.drawable.divider_line)?.let {
            dividerItemDecor.setDrawable(it)
        }
        recycler.addItemDecoration(dividerItemDecor)
        recycler.layoutManager = layoutManager
        // The filters are read once, here: the search field's current text and the shared tag
        // filters at the moment of creation.
        recycler.adapter = FilesAdapter(
                directory = ctx.getDir("lists", Context.MODE_PRIVATE),
                nameFilter = activity.findViewById<EditText>(R.id.search_notes).text.toString(),
                tagsFilter = MainActivity.tagFilters,
                sortFunction = activity.getSortFunction(),
                activity = activity
        )

        // Track if the list is empty and show a message accordingly
        recycler.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only a full onChanged notification rechecks emptiness; range notifications such as
            // item inserts or removals do not reach this method.
            override fun onChanged() {
                val isEmpty = recycler.adapter?.itemCount == 0
                updateEmptyState(isEmpty)
            }
        })

        // Initial state
        updateEmptyState(recycler.adapter?.itemCount == 0)

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.list_notes_swipe)
        swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.resources.getColor(R.color.colorPrimary, null))
        // The spinner is hidden by a fixed 1000 ms delay, not by refreshNotes finishing.
        swipeRefreshLayout.setOnRefreshListener {
            activity.refreshNotes()
            postDelayed2(1000) {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val recycler = requireView().findViewById<RecyclerView>(R.id.list_notes)
        (recycler.layoutManager as? LinearLayoutManager)?.apply {
            // Rechecked on every resume so a changed bottom-bar setting takes effect on return;
            // when it is on, the list is laid out from the bottom up.
            reverseLayout = SettingsStore.isBottomBarVisible(activity)
        }
    }

    override fun setMenuVisibility(isVisible: Boolean) {
        super.setMenuVisibility(isVisible)
        // A view is logged only when the list is shown, not when it is hidden.
        if (isVisible) {
            FirebaseHelper.withCurrentUser(
                    ItemViewLogger(firebaseAnalytics, "notes_list", "notes_list", "information")
            )
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val lists = ctx.getDir("lists", Context.MODE_PRIVATE)
        // The cast throws ClassCastException for any other menuInfo type; menu.item can be null,
        // which later steps handle with safe calls.
        val menu = item.menuInfo as TodoItemView.TodoItemContextMenuInfo
        val title = menu.title.toString()
        val noteView = menu.item
        when (item.itemId) {
            R.id.always_on_top -> {
                FirebaseHelper.withCurrentUser(AlwaysOnTopEvent(firebaseAnalytics))
                // isChecked holds the state before this tap, so the pin is toggled: a checked item
                // is unpinned and an unchecked one is pinned.
                if (item.isChecked) {
                    SettingsStore.setPinnedNote(ctx, title, false)
                } else {
                    SettingsStore.setPinnedNote(ctx, title, true)
                }
                activity.refreshNotes()
            }
            R.id.view_mode -> {
                // Runs after a 30 ms delay; nothing happens if there is no note view.
                postDelayed2(30) {
                    noteView?.let {
                        it.setViewMode(true)
                        it.performClick()
                    }
                }
            }
            R.id.duplicate_note -> {
                FirebaseHelper.withCurrentUser(DuplicateNoteEvent(firebaseAnalytics))
                // For "Groceries" this gives "Groceries (copy)"; the name is cut to 150
                // characters, so for a title of 150 characters or more the suffix is lost
                // entirely.
                val dupTitle = "$title (copy)"
                val dup =
                        File(lists, dupTitle.substring(0, min(150, dupTitle.length)))
                // takeIf yields the dialog only when the copy already exists, in which case the
                // write waits for confirmation and overwrites it; otherwise the non-null dialog
                // result is absent and the run block writes at once.
                duplicateDialog.takeIf { dup.exists() }?.invoke(dup) {
                    // The copy is the original parsed as an OrgDocument, with CYNEDOR_HASH set to
                    // the original file's hash, then serialized; after writing, it is indexed
                    // under "lists" and the service is started.
                    dup.writeText(
                            OrgDocument(File(lists, title)).apply {
                                setProperty("CYNEDOR_HASH", generateFileHash(File(lists, title)))
                            }.serialize(true)
                    )
                    NoteMaps.indexFile(dup, "lists")
                    AppService.start(ctx)
                    activity.refreshNotes()
                    activity.loadNoteList()
                } ?: run {
                    dup.writeText(
                            OrgDocument(File(lists, title)).apply {
                                setProperty("CYNEDOR_HASH", generateFileHash(File(lists, title)))
                            }.serialize(true)
                    )
                    NoteMaps.indexFile(dup, "lists")
                    AppService.start(ctx)
                }
                // These run on both paths, including right after the dialog is shown and before it
                // is answered; a confirmed overwrite refreshes again inside execute.
                activity.refreshNotes()
                activity.loadNoteList()
            }
            R.id.delete_list -> {
                // The event is logged before the dialog opens, so it is recorded even if the
                // deletion is cancelled.
                FirebaseHelper.withCurrentUser(DeleteNoteEvent(firebaseAnalytics))
                // A missing note view counts as not pinned.
                deleteDialog(title, lists, noteView?.pinned ?: false)
            }
        }
        // Every item returns false, so the framework treats the selection as not consumed here.
        return false
    }

    /**
     * These accessors read the lateinit fields, so they throw if called before onActivityCreated
     * has run.
     */
    companion object {
        @JvmStatic
        fun getContextOf(fragment: NoteListingFragment): Context = fragment.ctx

        @JvmStatic
        fun getActivityOf(fragment: NoteListingFragment): MainActivity = fragment.activity
    }

}
