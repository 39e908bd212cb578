/*
 * Reads the shared PickerState from the "RefileBinder" extra and writes the first item's text into
 * the prompt. It lists the notes through a RefileNoteAdapter. A tap stores the chosen document and
 * file in that state. It then puts the same binder into the intent for the header step, forwards
 * the result and closes this screen.
 */
package com.weldera.cynedor.quicktools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.PickerState
import app.data.RefileNoteAdapter
import app.list.model.OrgDocument
import com.weldera.cynedor.BaseAppCompatActivity
import com.weldera.cynedor.R
import java.io.File

/**
 * First step of a refile: the user picks the note the header group goes to. The note is put into
 * the PickerState as folder and file, then RefileSelectHeaderActivity lets the user pick the
 * header. That activity's result goes straight back to the editor that started this one.
 */
class RefileSelectNoteActivity : BaseAppCompatActivity() {

    /** Stays null when the extra is missing or is not a PickerState; clicks then do nothing. */
    private var refileBinder: PickerState? = null

    /**
     * RefileNoteAdapter calls this with the tapped file. With no binder the tap does nothing.
     */
    private val onNoteSelected: (File) -> Unit = { file ->
        refileBinder?.let { binder ->
            // The note being edited is the one with the same CYNEDOR_HASH. It must be the very
            // document the editor shows, or the items would be moved into a second copy of it.
            val hash = binder.note?.getProperty("CYNEDOR_HASH")
            // As OrgDocumentTest shows, the second argument 1 loads only the leading settings and
            // no nodes, so the hash check reads little. When the edited note has no hash, a fresh
            // document is always loaded.
            binder.folder = if (hash != null && hash == OrgDocument(file, 1).getProperty("CYNEDOR_HASH")) {
                binder.note
            } else {
                OrgDocument(file)
            }
            binder.file = file
            val next = Intent(this, RefileSelectHeaderActivity::class.java)
            next.putExtras(Bundle().apply { putBinder("RefileBinder", binder) })
            // The header screen's result then goes to whoever started this screen. For that, this
            // screen starts it plainly rather than asking for a result.
            next.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(next)
            // Closing at once keeps this step off the back stack.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quicktool_refile)
        // Set first, so leaving by Back reports a cancel.
        setResult(Activity.RESULT_CANCELED)

        refileBinder = intent.extras?.getBinder("RefileBinder") as? PickerState

        findViewById<TextView>(R.id.prompt).text = refileBinder?.items?.firstOrNull()?.buffer?.let {
            getString(R.string.move_group_title_1, it)
        }
        findViewById<TextView>(R.id.prompt_step_label).text = getString(R.string.move_group_prompt_1)

        with(findViewById<RecyclerView>(R.id.list_items)) {
            layoutManager = LinearLayoutManager(this@RefileSelectNoteActivity)
            adapter = RefileNoteAdapter(this@RefileSelectNoteActivity, onNoteSelected)
        }

        findViewById<Button>(R.id.button_cancel).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
