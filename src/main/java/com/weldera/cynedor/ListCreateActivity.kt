/*
 * Edits one note file from the notes directory as a row list, with ItemListAdapter editing an
 * OrgDocument in place. onCreate reads settings and intent extras and builds the adapter, quick
 * tools and toolboxes. It then calls loadNote, which fills the document from the saved bundle, the
 * file, shared text or a capture, and then calls setupTitle, which tracks an edited title as
 * pendingName. Saves pass through confirmSaveHandler, which settles name clashes, and then
 * saveNoteCallback, which writes, hashes, renames and reindexes the file and updates pins and
 * widgets. Back, up, the save item and onPause with autosave on all lead there. Menu items and
 * results from other activities change tags, timestamps, folding, checkboxes and sync exclusion,
 * and a purchase query in onResume can reveal the fold and sync-exclude items.
 */
package com.weldera.cynedor

import app.cynedor.ui.addCapture
import app.cynedor.ui.addCaptureUnder
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.weldera.cynedor.doc.PdfExportActivity
import com.weldera.cynedor.filetags.FileTagsSelectionActivity
import com.weldera.cynedor.widget.WidgetProvider
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import app.editor.callbacks.ItemListAdapter
import app.analytics.ArrangeToolboxEvent
import app.analytics.ClipboardToolboxEvent
import app.analytics.KeyboardToolboxEvent
import app.analytics.ShareOrgEvent
import app.analytics.SharePdfEvent
import app.analytics.SharePlaintextEvent
import app.analytics.ToggleCheckboxesEvent
import app.billing.BillingManager
import app.billing.PurchaseListener
import app.util.FileNameFormatter
import h.a.a.crypto.SecurePrefsHelper
import app.sync.FirebaseHelper
import app.data.QuickTools
import app.data.RefileQuickTool
import app.data.TimestampTool
import app.prefs.SettingsStore
import app.text.spans.CenteredImageSpan
import app.notes.store.NoteMaps
import app.toolbox.ArrangeToolbox
import app.toolbox.ClipboardToolbox
import app.toolbox.KeyboardToolbox
import app.toolbox.Toolbox
import app.toolbox.ToolboxSwitcher
import app.capture.CaptureUtilsKt
import app.list.model.OrgTimestamp
import app.list.model.ListItem
import app.list.model.OutlineItem
import app.list.model.OrgDocument
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ListCreateActivity : BaseAppCompatActivity() {

    /* Activity data */
    private var viewMode = 0
    /**
     * viewMode and syncState start at 0. Only purchaseListener raises them: viewMode shows the
     * fold item when it is 1, and syncState shows the sync-exclude item when it is 1.
     */
    private var syncState = 0
    /**
     * Assigned in onCreate before loadNote runs, so every lambda below that touches the adapter
     * must not run earlier than that.
     */
    private lateinit var listAdapter: ItemListAdapter
    /**
     * Read from the NoteIsPinned extra and used to move or clear the pin when the note is renamed
     * or deleted.
     */
    private var isPinned = false
    /**
     * Comes from the NoteIsSyncable extra; only a false value lets purchaseListener set syncState
     * to 1.
     */
    private var isSyncable = false
    /**
     * File name of the note inside NoteMaps.notesDir. loadNote sets it, and saveNoteCallback
     * replaces it with the new name after a successful rename.
     */
    private var listName: String? = null
    /**
     * True once a file exists on disk for this note or has been written; the delete and revert
     * menu items are shown only while it is true.
     */
    private var hasSavedFile = false
    /**
     * The last dialog shown. onSaveInstanceState cancels it so it does not outlive the activity.
     */
    private var activeDialog: Dialog? = null

    /**
     * Falls back to a formatted "Untitled" name and stores it in listName, so every later read
     * returns the same fallback name rather than a new one.
     */
    private val listNameUnwrapped: String
        get() {
            if (listName == null) {
                listName = FileNameFormatter.INSTANCE.formatFileName("Untitled")
                Log.i(TAG, "Note name was empty! This should not happen")
            }
            return listName!!
        }

    /* Set when the note file can't be written */
    private var readOnly = false

    /**
     * Set by handleCapture in loadNote. onCreate then marks the adapter as changed, so the
     * captured text counts as unsaved and is written by the normal save paths.
     */
    private var fromCapture = false

    /**
     * Built in onCreate with the keyboard toolbox as its starting toolbox; exitWithConfirm and
     * onPause hide its panel through controller.
     */
    private lateinit var toolboxSwitcher: ToolboxSwitcher

    /**
     * These three are assigned inside the toolbox loop in onCreate, and toolClickListener switches
     * between them.
     */
    private lateinit var keyboardToolbox: Toolbox
    private lateinit var arrangeToolbox: Toolbox
    private lateinit var clipboardToolbox: Toolbox

    /**
     * The document that the adapter edits in place. serialize(save = true) produces the exact text
     * written to disk and to the saved state.
     */
    private var noteData = OrgDocument()
    private var quickToolsController: QuickTools? = null

    /**
     * Read from settings in onCreate before loadNote, which depends on it. The delete and revert
     * actions clear it so that onPause writes nothing more.
     */
    private var autoSave = true
    /**
     * True only while the rename branch of the conflict dialog runs its callback, where it lets
     * saveNoteCallback rename over an existing file; proceed resets it afterwards.
     */
    private var allowOverwrite = false

    /**
     * The edited title when it differs from the title shown at start, otherwise null. It is
     * applied as the new file name only when saveNoteCallback succeeds in renaming.
     */
    private var pendingName: String? = null

    /**
     * A new BillingManager is made on every onResume, and its ready callback attaches
     * purchaseListener and queries subscriptions.
     */
    private var billing: BillingManager? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Runs with the purchase query result. An active subscription sets viewMode to 1, sets
     * syncState from isSyncable inside the signed-in-user callback, and rebuilds the menu so
     * onPrepareOptionsMenu sees the new values.
     */
    private val purchaseListener = object : PurchaseListener {
        override fun onPurchasesReceived(purchaseList: List<Purchase>) {
            if (billing?.hasActiveSubscription() == true) {
                viewMode = 1
                FirebaseHelper.withCurrentUser {
                    syncState = if (!isSyncable) 1 else 0
                }
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * Each of the three radio buttons switches to its matching toolbox and logs an analytics event
     * for that choice.
     */
    private val toolClickListener: (View) -> Unit = { view ->
        when (view.id) {
            R.id.button_arrange -> {
                toolboxSwitcher.switchTo(arrangeToolbox)
                logArrangeTool(firebaseAnalytics)
            }
            R.id.button_clipboard -> {
                toolboxSwitcher.switchTo(clipboardToolbox)
                logClipboardTool(firebaseAnalytics)
            }
            R.id.button_keyboard -> {
                toolboxSwitcher.switchTo(keyboardToolbox)
                logKeyboardTool(firebaseAnalytics)
            }
        }
    }

    /**
     * Panel state 0 slides the quick tools panel in and 1 slides it out; any other state, or a
     * missing controller, does nothing.
     */
    private val quickToolsClickListener: (View) -> Unit = {
        quickToolsController?.let { quickTools ->
            when (quickTools.panelState) {
                0 -> quickTools.slideInPanel(true)
                1 -> quickTools.slideOutPanel(true)
            }
        }
    }

    /**
     * Used after a refile result to confirm that the group was moved away.
     */
    private val showGroupMoved: () -> Unit = {
        Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.snackbar_anchor),
            R.string.header_group_moved, Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * The position is read before parsing, so when the line adds one row it equals that row's
     * index; with 3 rows the insert is reported at 3. It also marks the note changed, which is why
     * loaders reset the flag afterwards.
     */
    private val addLineCallback: (String) -> Unit = { text ->
        val position = listAdapter.itemList.size
        listAdapter.itemList.parseLine(text)
        listAdapter.setNeedsUpdate(true)
        listAdapter.notifyItemInserted(position)
    }

    /**
     * Sets RESULT_OK with isListChanged=true on the activity result, so the caller sees a change
     * on whichever exit path follows.
     */
    private val beforeSave: () -> Unit = {
        val resultIntent = Intent()
        resultIntent.putExtra("isListChanged", true)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * A rename alone counts as a change. With listName "a" and pendingName "b" this is true even
     * without edits, while a blank or equal pendingName adds nothing.
     */
    private val hasUnsavedChanges: () -> Boolean = {
        listAdapter.needsUpdate || (!pendingName.isNullOrBlank() && listName != pendingName)
    }

    /**
     * Reads the SelectPosition extra, where -1 means absent. It removes the extra before scrolling
     * so later onStart calls do not select the row again, and it returns the position or null.
     */
    private val selectPositionHandler: () -> Int? = {
        intent.getIntExtra("SelectPosition", -1).takeIf { it != -1 }?.also { position ->
            intent.removeExtra("SelectPosition")
            listAdapter.scrollAndSelect(position) { }
        }
    }

    /**
     * Runs callback at once unless pendingName names a different file that already exists; in that
     * case the user picks between overwriting and keeping the old name before callback runs.
     */
    private val confirmSaveHandler: (() -> Unit) -> Unit = { callback ->
        val newName = pendingName
        if (!newName.isNullOrEmpty()) {
            val file = File(NoteMaps.notesDir, newName)
            // Renaming to the current name never asks, because the existing file is this note.
            if (newName != listName && file.exists()) {
                // Another note already uses the new name
                val proceed = {
                    callback()
                    allowOverwrite = false
                }
                // Lets the rename overwrite the other file for this one save.
                val rename = {
                    allowOverwrite = true
                    proceed()
                }
                // Drops the new title, so saveNoteCallback keeps the current file name.
                val useOld = {
                    pendingName = null
                    proceed()
                }
                // The dialog can't be dismissed by touch, but onSaveInstanceState cancels it
                // through activeDialog, and the cancel listener then takes the use-old path.
                activeDialog = AlertDialog.Builder(this)
                    .setTitle(R.string.rename_conflict)
                    .setMessage(getString(R.string.confirm_rename, pendingName, listName))
                    .setPositiveButton(R.string.ok_rename) { _, _ -> rename() }
                    .setNeutralButton(R.string.use_old) { _, _ -> useOld() }
                    .setOnCancelListener { useOld() }
                    .setCancelable(false)
                    .show()
            } else {
                callback()
            }
        } else {
            callback()
        }
    }

    /**
     * Writes the note under its current name first and only then tries the rename. It returns the
     * name the note ends up under, so a failed rename returns the old name.
     */
    private val saveNoteCallback: () -> String = {
        var noteName = listNameUnwrapped
        val notesDir = NoteMaps.notesDir
        val newName = pendingName
        val file = File(notesDir, noteName)
        file.writeText(noteData.serialize(save = true))
        hasSavedFile = true
        // The hash is assigned on the first save
        if (noteData.getProperty("CYNEDOR_HASH") == null) {
            // The hash is taken from the file as it was just written, so a second write is needed
            // to store CYNEDOR_HASH inside the file. The saved file therefore differs from the
            // bytes that were hashed.
            noteData.setProperty("CYNEDOR_HASH", CaptureUtilsKt.generateFileHash(file))
            file.writeText(noteData.serialize(save = true))
        }
        intent.putExtra("ListName", noteName)
        if (!newName.isNullOrEmpty()) {
            val newFile = File(notesDir, newName)
            // The rename goes ahead when the target is free or overwriting was allowed, and only
            // if renameTo succeeds; otherwise the file stays under its old name and is indexed
            // there.
            if ((!newFile.exists() || allowOverwrite) && file.renameTo(newFile)) {
                // Index entries are keyed by hash. Without CYNEDOR_HASH the rename leaves the index
                // untouched, but pins and widgets still move to the new name.
                noteData.getProperty("CYNEDOR_HASH")?.let { hash ->
                    NoteMaps.removeEntry(hash, noteName, "lists")
                    // The old hash entry is removed before the renamed file is indexed, so the
                    // index does not list the note under both names.
                    NoteMaps.indexFile(newFile, "lists")
                }
                // The pin is keyed by file name, so it is cleared on the old name and set on the
                // new one.
                if (isPinned) {
                    SettingsStore.setPinnedNote(this, noteName, false)
                    SettingsStore.setPinnedNote(this, newName, true)
                }
                WidgetProvider.onNoteRenamed(this, noteName, newName)
                intent.putExtra("ListName", newName)
                noteName = newName
            } else {
                // No rename took place, so the current file is indexed under its existing name.
                NoteMaps.indexFile(file, "lists")
            }
        } else {
            NoteMaps.indexFile(file, "lists")
        }
        listName = noteName
        WidgetProvider.updateAllWidgets(this)
        noteName
    }

    /**
     * forceChange is true only for the back button, which first closes an open tool panel; the up
     * button skips that step and goes straight to the save logic.
     */
    private fun exitWithConfirm(forceChange: Boolean) {
        // Calls the parent back handling directly, because this class overrides onBackPressed to
        // come back here.
        val exitProper = { super.onBackPressed() }
        // With autosave on, it saves after the conflict check and finishes without asking;
        // otherwise it runs orElse, which here is the save prompt.
        val safeExit: (() -> Unit) -> Unit = { orElse ->
            if (autoSave) confirmSaveHandler {
                saveNoteCallback()
                finish()
            }
            else orElse()
        }
        // Asks whether to save. Both answers end in orElse, and choosing to save first goes
        // through the conflict check.
        val promptSave: (() -> Unit) -> Unit = { orElse ->
            activeDialog = AlertDialog.Builder(this)
                .setMessage(R.string.confirm_save)
                .setPositiveButton(R.string.ok_save) { _, _ ->
                    confirmSaveHandler {
                        saveNoteCallback()
                        orElse()
                    }
                }
                .setNegativeButton(R.string.dont_save) { _, _ -> orElse() }
                .show()
        }

        // If the tool panel is visible, we just hide it without exiting.
        if (forceChange && toolboxSwitcher.controller.isPanelVisible()) {
            // Hides the panel with no delay and consumes the back press, so a second press is
            // needed to leave.
            toolboxSwitcher.controller.hide(0L)
        }
        // A read-only note is left as it is, without a save, as onPause leaves it.
        else if (readOnly) {
            exitProper()
        }
        // If there's unsaved changes we give the user a chance to save them
        else if (hasUnsavedChanges()) {
            // The result is set before any choice is made, so it stays set even when the user
            // declines to save.
            beforeSave()
            // Autosave saves and finishes; without autosave the user is prompted and the activity
            // exits afterwards.
            safeExit { promptSave { exitProper() } }
        } else {
            exitProper()
        }
    }

    override fun onBackPressed() {
        exitWithConfirm(forceChange = true)
    }

    /**
     * Handles results from the tag picker, the timestamp picker and the refile list. Each branch
     * falls through to the single super call at the end, except one early return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            ACTION_PICK_TAGS -> {
                val selected = intent?.getStringArrayExtra("SelectionListSelected")
                if (selected != null) {
                    val selection = selected.toList()
                    // Duplicates and blank entries are removed: ["home", "", "home", "work"] gives
                    // ":home:work:", and an empty result removes the FILETAGS property instead.
                    val f = selection.distinct().filter { it.isNotBlank() }

                    if (f.isNotEmpty()) {
                        noteData.setProperty("FILETAGS", f.joinToString(":", ":", ":"))
                    } else {
                        noteData.removeProperty("FILETAGS")
                    }
                    // Merges the picked tags into the known tag list as a sorted list with no
                    // duplicates.
                    NoteMaps.tags = (NoteMaps.tags + selection).distinct().sorted()
                    listAdapter.setNeedsUpdate(true)
                }
            }
            ACTION_PICK_TIMESTAMP -> {
                // A missing extras bundle or a missing TimestampDate array inserts nothing.
                val extras = intent?.extras
                if (extras != null) {
                    val repeatCount = extras.getInt("TimestampRepeatCount")
                    val repeatFrequency = extras.getString("TimestampRepeatFrequency", "")
                    val timestampBoundary = extras.getStringArray("TimestampType")
                        ?: OrgTimestamp.ANGLE_DELIMITERS
                    val timestamp =
                        quickToolsController?.toolsById?.get(R.id.button_timestamp) as? TimestampTool
                    // Mandatory
                    val setDate = extras.getIntArray("TimestampDate")
                    if (setDate != null) {
                        val setTime = extras.getIntArray("TimestampTime")

                        // The second date entry is raised by one before insertion, so a month
                        // value of 0 becomes 1. A time is used only if the picker sent one and the
                        // timestamp tool exists.
                        if (setTime != null && timestamp != null) {
                            timestamp.insertDateTime(
                                setDate[0], setDate[1] + 1, setDate[2],
                                setTime[0], setTime[1],
                                repeatCount, repeatFrequency, timestampBoundary
                            )
                            // Calls super here and returns, so the shared super call at the end of
                            // the method is not reached a second time.
                            super.onActivityResult(requestCode, resultCode, intent)
                            return
                        }

                        // Without a time array, only the date is inserted, through the same tool.
                        timestamp?.insertTimestamp(
                            setDate[0], setDate[1] + 1, setDate[2],
                            repeatCount, repeatFrequency, timestampBoundary
                        )
                    }
                }
            }
            ACTION_PICK_REFILE_LIST -> {
                // Refile changes the list outside this screen, so every row is redrawn and the
                // note is marked as changed.
                if (resultCode == Activity.RESULT_OK) {
                    listAdapter.setNeedsUpdate(true)
                    listAdapter.notifyDataSetChanged()
                    // The undo offset defaults to -1 when the extra is missing, and is handed to
                    // the refile tool so it can record the scope of the change.
                    val undoTo = intent?.extras?.getInt("RefileUndoOffset", -1) ?: -1
                    (quickToolsController?.toolsById?.get(R.id.button_refile) as? RefileQuickTool)
                        ?.recordChangeScope(undoTo)

                    showGroupMoved()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Reads settings and builds the list views before loadNote. Bindings stay off while the
     * content loads and are switched on at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sources are tried in order: the saved bundle (autosave off only), the note file, a
        // plain-text share, then capture extras. The share and bundle paths return early.
        fun loadNote() {
            // Plain type and empty text are the defaults. A target header places the capture under
            // that header rather than in the default position.
            val handleCapture = { captureIntent: Intent ->
                val captureType = captureIntent.getStringExtra("CaptureType") ?: "plain"
                val captureText = captureIntent.getStringExtra("CaptureText") ?: ""
                val targetHeader = captureIntent.getStringExtra("CaptureTargetHeader")
                fromCapture = true
                if (targetHeader != null) {
                    listAdapter.addCaptureUnder(targetHeader, captureText, captureType)
                } else {
                    listAdapter.addCapture(captureText, captureType)
                }
            }

            // Unsaved content is restored from the bundle when autosave is off
            if (savedInstanceState != null && !autoSave) {
                val content = savedInstanceState.getString("ListContent", "")
                for (line in content.lines()) {
                    addLineCallback(line)
                }
                val title = savedInstanceState.getString(
                    "ListTitle",
                    StringBuilder("Untitled-${SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())}").toString()
                )
                val changed = savedInstanceState.getBoolean("ListChanged")
                listAdapter.bindingEnabled = true
                // Restores the saved changed flag, which undoes the true value that
                // addLineCallback set for every restored line.
                listAdapter.setNeedsUpdate(changed)
                listName = title
                return
            }

            // A missing ListName extra gives an "Untitled-" name followed by the current time in
            // yyyyMMdd-HHmmss form.
            val noteName = intent.getStringExtra("ListName")
                ?: StringBuilder("Untitled-${SimpleDateFormat("yyyyMMdd-HHmmss").format(Date())}").toString()
            listName = noteName
            val file = File(NoteMaps.notesDir, noteName)
            if (file.exists()) {
                if (file.exists() && file.isFile) {
                    // A file that can't be written sets readOnly, which hides the save item and
                    // blocks every save path.
                    readOnly = !file.canWrite()
                    file.forEachLine(action = addLineCallback)
                } else {
                    // The path exists but is not a regular file, so an indefinite red snackbar
                    // reports that the note could not be loaded.
                    val snackbar = Snackbar.make(
                        findViewById<CoordinatorLayout>(R.id.snackbar_anchor),
                        getString(R.string.error_load_note, file.name),
                        Snackbar.LENGTH_INDEFINITE
                    )
                    snackbar.view.setBackgroundColor(resources.getColor(R.color.colorRed400, null))
                    snackbar.show()
                }
                // Set whenever the path exists, even when it could not be read as a file.
                hasSavedFile = true
            }

            // Any EXTRA_TEXT ends loading here, but the lines are added only for an ACTION_SEND
            // with type text/plain, so capture extras and the empty first row are skipped.
            if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                val shareIntent =
                    intent.takeIf { it.action == Intent.ACTION_SEND && it.type == "text/plain" }
                if (shareIntent != null) {
                    listAdapter.bindingEnabled = true
                    shareIntent.getStringExtra(Intent.EXTRA_TEXT)?.split("\n")?.map(addLineCallback)
                }
                return
            }

            // `or` evaluates both checks; either extra is enough to treat the intent as a capture.
            if (intent.hasExtra("CaptureType") or intent.hasExtra("CaptureText")) {
                handleCapture(intent)
            } else if (!hasSavedFile) {
                // A brand-new note with no file and no capture starts with one empty row.
                listAdapter.addItem()
            }
        }

        // title is the name at load time. Every later comparison in this function is made against
        // that fixed value, not against listName.
        fun setupTitle(title: String) {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            val titleView = findViewById<EditText>(R.id.action_bar_title)
            titleView.setText(title)
            titleView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val text = s.toString()
                    // Typing the original title back sets pendingName to null, so it no longer
                    // counts as a rename.
                    pendingName = if (text != title) text else null
                }
            })
            titleView.setOnFocusChangeListener { view, hasFocus ->
                val editText = view as EditText
                // Leaving the field blank restores the original title when focus moves away; the
                // text watcher then clears pendingName.
                if (!hasFocus && editText.text.isBlank()) editText.setText(title)
            }
            // Registers the title field with the adapter's set of focus-tracked edit texts.
            listAdapter.editTextsWithFocus = listAdapter.editTextsWithFocus + titleView
        }

        super.onCreate(savedInstanceState)
        // Slide-up enter animation; finish() plays the matching slide-down exit.
        overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_fade_out)

        setContentView(R.layout.activity_list_create)

        // Must run before loadNote, which checks autoSave to decide whether to restore from the
        // bundle.
        autoSave =
            SettingsStore.getBooleanSetting(
                this,
                R.string.autosave_key,
                autoSave
            )

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        isPinned = intent.getBooleanExtra(
            "NoteIsPinned",
            false
        )
        isSyncable = intent.getBooleanExtra("NoteIsSyncable", false)

        val listView: RecyclerView = findViewById(R.id.list_items)
        listView.layoutManager = LinearLayoutManager(this)
        // Disable item animations
        listView.itemAnimator = null
        // Keeps up to 20 off-screen row views cached.
        listView.setItemViewCacheSize(20)

        val itemEmptyShown = SettingsStore.getBooleanSetting(
            this, R.string.emptyitems_key, false
        )
        val securePrefs = SecurePrefsHelper.instance.getEncryptedPrefs(this)
        // Reads the complete flag from encrypted preferences, false when absent, and passes it to
        // the adapter.
        val purchaseComplete =
            if (securePrefs.contains("complete")) securePrefs.getBoolean("complete", false) else false

        /* ListAdapter creation and assignment */
        listAdapter = ItemListAdapter(
            listView,
            noteData,
            itemEmptyShown,
            purchaseComplete
        )
        // The adapter and quick tools point at each other, so the controller is built right after
        // the adapter.
        quickToolsController = QuickTools(this, listAdapter)
        listAdapter.quickTools = quickToolsController
        // Bindings are off while loadNote adds lines and are switched back on at the end of
        // onCreate.
        listAdapter.bindingEnabled = false
        listView.adapter = listAdapter

        // Set toolboxes
        for (toolbox in listOf(
            KeyboardToolbox(this, listAdapter),
            ArrangeToolbox(this),
            ClipboardToolbox(this)
        )) {
            // Each new toolbox is routed to its lateinit field by type; none of these fields is
            // set anywhere else.
            when (toolbox) {
                is KeyboardToolbox -> keyboardToolbox = toolbox
                is ArrangeToolbox -> arrangeToolbox = toolbox
                is ClipboardToolbox -> clipboardToolbox = toolbox
            }
        }

        toolboxSwitcher = ToolboxSwitcher(
            this,
            listAdapter,
            keyboardToolbox
        )
        // The adapter gets the switcher too, which makes it reachable from the adapter.
        listAdapter.toolboxSwitcher = toolboxSwitcher

        /* Button callbacks */
        findViewById<RadioButton>(R.id.button_keyboard).setOnClickListener(toolClickListener)
        findViewById<RadioButton>(R.id.button_arrange).setOnClickListener(toolClickListener)
        findViewById<RadioButton>(R.id.button_clipboard).setOnClickListener(toolClickListener)
        findViewById<Button>(R.id.button_quicktools).setOnClickListener(quickToolsClickListener)

        // loadNote must come before setupTitle, which reads the listName that loadNote sets.
        loadNote()
        setupTitle(listName ?: "")

        val quickToolsVisible = SettingsStore.getBooleanSetting(
            this,
            R.string.quicktools_visibility_key,
            true
        )

        // Without animation, the quick tools panel starts open unless the setting hides it.
        if (quickToolsVisible) quickToolsController?.slideInPanel(false)

        findViewById<TextView>(R.id.label_readonly).visibility =
            if (readOnly) View.VISIBLE else View.GONE

        // Enable bindings once the content is loaded
        listAdapter.bindingEnabled = true
        // A capture is marked as changed only after bindings are on, so it is saved as an edit.
        if (fromCapture) listAdapter.setNeedsUpdate(true)
    }

    /**
     * Each handled item returns true. Save returns false when the note is read-only, and unknown
     * items go to the parent class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                exitWithConfirm(forceChange = false)
                return true
            }
            R.id.save_list -> {
                // Read-only notes are never written from this menu item.
                if (readOnly) return false

                // After the conflict check, it saves, clears the pending rename and the changed
                // flag, starts AppService and shows the final name, which stays the old one if the
                // rename did not happen.
                confirmSaveHandler {
                    val noteName = saveNoteCallback()
                    beforeSave()
                    pendingName = null
                    listAdapter.setNeedsUpdate(false)
                    AppService.start(this)
                    Toast.makeText(
                        this@ListCreateActivity,
                        "Saved as $noteName",
                        Toast.LENGTH_LONG
                    ).show()
                }
                return true
            }
            // The name is fixed before the dialog opens, so the file deleted is the current one on
            // disk, not any pending title.
            R.id.delete_list -> {
                val noteName = listNameUnwrapped
                val notesDir = NoteMaps.notesDir

                activeDialog = AlertDialog.Builder(this).setTitle(listName)
                    .setMessage(R.string.confirm_deletion)
                    .setPositiveButton(R.string.ok_delete) { _, _ ->
                        File(notesDir, noteName).delete()
                        // The index entry, the sync exclusion and the pin go with the file.
                        noteData.getProperty("CYNEDOR_HASH")?.let { hash ->
                            NoteMaps.removeEntry(hash, noteName, "lists")
                            // The note's hash is dropped from the sync exclusion set, so no entry
                            // for the deleted note is left behind.
                            SettingsStore.setExcludedNotes(this, SettingsStore.getExcludedNotes(this) - hash)
                        }
                        if (isPinned) SettingsStore.setPinnedNote(this, noteName, false)
                        AppService.start(this)
                        WidgetProvider.updateAllWidgets(this)
                        // Keeps onPause from writing the deleted note again.
                        autoSave = false
                        beforeSave()
                        finish()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()
                return true
            }
            // Clears the changed flag and disables autosave, so closing keeps only what is already
            // on disk.
            R.id.revert_list -> {
                activeDialog = AlertDialog.Builder(this).setTitle(listName)
                    .setMessage(R.string.confirm_revert)
                    .setPositiveButton(R.string.ok_discard) { _, _ ->
                        listAdapter.setNeedsUpdate(false)
                        // Keeps onPause from saving a pending rename.
                        autoSave = false
                        finish()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .show()
                return true
            }
            R.id.toggle_checkboxes -> {
                // Starts at the first node of type 2, then skips to the first OutlineItem that has a
                // checkbox. That item is toggled, and its new state is copied to every later
                // checkbox. The walk stops at the first node that is not an OutlineItem.
                val firstNode = listAdapter.itemList.head
                var checkItem = firstNode?.let { node ->
                    node.takeIf { it.kind == 2 } ?: node.findAncestorAtDepth(2)
                } as? OutlineItem
                var result = 0
                // Example: if the first checkbox has state 2 it becomes 1, result is 1, every
                // later checkbox is set to 1 and the "checked" message is shown. If no checkbox is
                // found, result stays 0 and nothing is redrawn.
                if (checkItem != null) {
                    // Toggle the first checkbox and give its new state to the following ones
                    while (checkItem != null && !checkItem.isChecked) {
                        checkItem = checkItem.parent as? OutlineItem
                    }
                    // States 1 and 2 alternate; any other state becomes 1.
                    checkItem?.run { setState(if (state == 1) 2 else 1, true) }
                    result = checkItem?.state ?: 0
                    var other = checkItem?.parent as? OutlineItem
                    while (other != null && result != 0) {
                        if (other.isChecked) {
                            other.setState(result, true)
                        }
                        other = other.parent as? OutlineItem
                    }
                    if (result != 0) {
                        listAdapter.setNeedsUpdate(true)
                        listAdapter.notifyDataSetChanged()
                    }
                }
                val toggleMessage = when (result) {
                    1 -> R.string.toggle_checkboxes_checked
                    2 -> R.string.toggle_checkboxes_unchecked
                    else -> R.string.toggle_checkboxes_none
                }
                val message = getString(toggleMessage)
                logCheckAll(firebaseAnalytics)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                return true
            }
            // nextFoldState picks the next global fold mode from the current one, and each mode
            // rewrites the per-row fold attributes before every row is redrawn.
            R.id.fold_global -> {
                val foldMode = listAdapter.nextFoldState(listAdapter.foldMode)
                listAdapter.foldMode = foldMode
                when (foldMode) {
                    0 -> {
                        // Mode 0 walks from the first header. Headers no deeper than it get
                        // childrenfoldstate 0 and every other row is folded, so with the first
                        // header at depth 1 only depth-1 headers stay unfolded.
                        val first = listAdapter.firstHeaderItem()
                        if (first != null) {
                            generateSequence(first) { it.parent }.forEach { node ->
                                if (node.kind == 1 && node.depth <= first.depth) {
                                    node.attributes["childrenfoldstate"] = 0
                                } else {
                                    node.attributes["foldstate"] = true
                                }
                            }
                        }
                    }
                    1 -> {
                        // Mode 1 unfolds every header, setting its children state to 1, and folds
                        // every other row.
                        generateSequence(listAdapter.firstHeaderItem()) { it.parent }.forEach { node ->
                            if (node.kind == 1) {
                                node.attributes["childrenfoldstate"] = 1
                                node.attributes["foldstate"] = false
                            } else {
                                node.attributes["foldstate"] = true
                            }
                        }
                    }
                    2 -> {
                        // Mode 2 clears both fold attributes on each row, which removes any forced
                        // fold state.
                        for (node in listAdapter.itemList.toList()) {
                            node.attributes.remove("foldstate")
                            node.attributes.remove("childrenfoldstate")
                        }
                    }
                }
                listAdapter.notifyDataSetChanged()
                return true
            }
            // item.isChecked still holds the state from before the tap, so a checked item removes
            // the hash and an unchecked one adds it. A note with no hash is left unchanged.
            R.id.sync_exclude -> {
                val hash = noteData.getProperty("CYNEDOR_HASH")
                if (hash != null) {
                    val exclusions = SettingsStore.getExcludedNotes(this).toMutableSet()
                    if (item.isChecked) {
                        exclusions.remove(hash)
                    } else {
                        exclusions.add(hash)
                    }
                    SettingsStore.setExcludedNotes(
                        this,
                        exclusions
                    )
                }
                return true
            }
            R.id.share_list_pdf -> {
                logSharePdf(firebaseAnalytics)

                val exportIntent = Intent(this, PdfExportActivity::class.java)
                // Passes the pending title if there is one, so the export uses the name the user
                // sees.
                exportIntent.putExtra("ListName", (pendingName ?: listName).toString())
                startActivityForResult(exportIntent, ACTION_PICK_TAGS)
                return true
            }
            R.id.share_list_org -> {
                // Flushes pending typing so the shared text includes the latest edits.
                listAdapter.undoController.flushTyping()
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"

                var rawText = noteData.serialize(save = false)
                // Text of 80000 characters or more is cut to its first 80000 with a notice;
                // exactly 80000 shows the notice but loses nothing.
                if (rawText.length >= 80000) {
                    Toast.makeText(
                        this,
                        "Note contents clipped due to size limit.",
                        Toast.LENGTH_SHORT
                    ).show()
                    rawText = rawText.substring(0, 80000)
                }

                shareIntent.putExtra(Intent.EXTRA_TEXT, rawText)
                logShareOrg(firebaseAnalytics)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
                return true
            }
            R.id.share_list_plaintext -> {
                listAdapter.undoController.flushTyping()

                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"

                // Same flow as the Org share, but the text comes from toPlainText and the size cap
                // is the same.
                var rawText = noteData.toPlainText()
                if (rawText.length >= 80000) {
                    Toast.makeText(
                        this,
                        "Note contents clipped due to size limit.",
                        Toast.LENGTH_SHORT
                    ).show()
                    rawText = rawText.substring(0, 80000)
                }

                shareIntent.putExtra(Intent.EXTRA_TEXT, rawText)
                logSharePlain(firebaseAnalytics)
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
                return true
            }
            R.id.tag_note -> {
                // The picker gets every known tag plus this note's current tags, and its result
                // comes back to the ACTION_PICK_TAGS branch of onActivityResult.
                listAdapter.undoController.flushTyping()
                val tagsIntent = Intent(this, FileTagsSelectionActivity::class.java)
                tagsIntent.putExtra(
                    "SelectionPrompt",
                    getString(R.string.tags_prompt, pendingName ?: listName)
                )
                tagsIntent.putExtra(
                    "SelectionList",
                    NoteMaps.tags.toTypedArray()
                )
                tagsIntent.putExtra(
                    "SelectionListSelected",
                    noteData.getFileTags().toTypedArray()
                )
                tagsIntent.putExtra("SelectionItemIcon", R.drawable.ic_tag)
                startActivityForResult(tagsIntent, ACTION_PICK_TAGS)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Autosave writes here on every pause with changes, a rename included, unless the note is
        // read-only or delete or revert cleared autoSave.
        if (autoSave && hasUnsavedChanges() && !readOnly) {
            saveNoteCallback()
            AppService.start(this)
        }
        // Hides the tool panel with no delay on every pause.
        toolboxSwitcher.controller.hide(0L)
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Clearing and then checking the keyboard button makes the radio group show the keyboard
        // tool after a restore.
        findViewById<RadioGroup>(R.id.radio_tool1).clearCheck()
        findViewById<RadioGroup>(R.id.radio_tool1).check(R.id.button_keyboard)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Content is kept in the bundle only with autosave off; loadNote reads these three keys
        // back.
        if (!autoSave) {
            outState.putString("ListContent", noteData.serialize(save = true))
            outState.putString("ListTitle", listName)
            outState.putBoolean("ListChanged", listAdapter.needsUpdate)
        }

        // Canceling runs the dialog's cancel listener; for the rename conflict that takes the
        // keep-old-name path.
        activeDialog?.cancel()
    }

    override fun onResume() {
        billing = BillingManager(this) {
            billing?.setListener(purchaseListener)
            billing?.queryPurchases(BillingClient.SkuType.SUBS)
        }
        super.onResume()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish on every exit path, which all call finish, so the slide-down
        // exit animation is always used.
        overridePendingTransition(0, R.anim.activity_slide_down)
    }

    override fun onStart() {
        // Runs before super.onStart on every start; the extra is removed after its first use, so
        // only the first start selects a row.
        selectPositionHandler()
        super.onStart()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_list_create, menu)
        if (menu != null) {
            // Turns on divider lines between the menu's item groups.
            MenuCompat.setGroupDividerEnabled(menu, true)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menu.findItem(R.id.fold_global).isVisible =
                viewMode == 1

            val item = menu.findItem(R.id.sync_exclude)
            // Unless syncState is 1, the item is hidden and unchecked. Otherwise its check mark
            // shows whether this note's hash is in the exclusion set, and a note with no hash
            // shows as not excluded.
            if (syncState != 1) {
                item.isVisible = false
                item.isChecked = false
            } else {
                item.isVisible = true
                item.title = item.title.withIcon(R.drawable.ic_cloud_off2)
                val exclusions = SettingsStore.getExcludedNotes(this)
                val hash = noteData.getProperty("CYNEDOR_HASH")
                item.isChecked = exclusions.contains(hash)
            }

            val tagItem = menu.findItem(R.id.tag_note)
            tagItem.title = tagItem.title.withIcon(R.drawable.ic_tag_nofill)

            val toggleCheckboxes = menu.findItem(R.id.toggle_checkboxes)
            toggleCheckboxes.title =
                toggleCheckboxes.title.withIcon(R.drawable.ic_check_all)

            val shareMenu = menu.findItem(R.id.share_list_menu)
            shareMenu.title = shareMenu.title.withIcon(R.drawable.ic_share)

            val shareList = menu.findItem(R.id.share_list_org)
            shareList.title = shareList.title.withIcon(R.drawable.ic_note)

            val sharePdf = menu.findItem(R.id.share_list_pdf)
            sharePdf.title = sharePdf.title.withIcon(R.drawable.ic_note)

            val sharePlaintext = menu.findItem(R.id.share_list_plaintext)
            sharePlaintext.title = sharePlaintext.title.withIcon(R.drawable.ic_note)

            val saveItem = menu.findItem(R.id.save_list)
            // The save item appears only when the note is writable and autosave is off, since
            // autosave saves on exit and on pause anyway.
            saveItem.isVisible = !readOnly && !autoSave
            saveItem.title = saveItem.title.withIcon(R.drawable.ic_save)

            val deleteItem = menu.findItem(R.id.delete_list)
            // Delete and revert both need a file on disk, which hasSavedFile reports.
            deleteItem.isVisible = hasSavedFile
            deleteItem.title = deleteItem.title.withIcon(R.drawable.ic_delete)

            val revertItem = menu.findItem(R.id.revert_list)
            revertItem.isVisible = hasSavedFile
            revertItem.title = revertItem.title.withIcon(R.drawable.ic_exit)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /* Helper function */

    private fun CharSequence.withIcon(@DrawableRes resId: Int): SpannableString {
        val ss = SpannableString(this)
        // The icon span covers index 0 to 1, replacing how the first character is drawn, so the
        // title needs at least one character.
        ss.setSpan(CenteredImageSpan(this@ListCreateActivity, resId), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    companion object {
        private const val TAG = "ListCreateActivity"
        /**
         * Request codes that onActivityResult uses to tell apart the three result sources.
         */
        private const val ACTION_PICK_TAGS = 4
        private const val ACTION_PICK_TIMESTAMP = 5
        private const val ACTION_PICK_REFILE_LIST = 6
    }
}

/* The editor's analytics events, logged only for a signed-in user. */

private fun logArrangeTool(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(ArrangeToolboxEvent(analytics))
/**
 * Each helper builds its event around the analytics instance and hands it to withCurrentUser,
 * which takes a callback.
 */
private fun logClipboardTool(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(ClipboardToolboxEvent(analytics))
private fun logKeyboardTool(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(KeyboardToolboxEvent(analytics))
private fun logCheckAll(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(ToggleCheckboxesEvent(analytics))
private fun logSharePdf(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(SharePdfEvent(analytics))
private fun logShareOrg(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(ShareOrgEvent(analytics))
private fun logSharePlain(analytics: FirebaseAnalytics) = FirebaseHelper.withCurrentUser(SharePlaintextEvent(analytics))
