/*
 * Shows a two-list tag picker: tags to choose from and tags already selected, kept in step by a
 * FileTagsController, plus a text field for typing new tags. The caller supplies the prompt, the
 * list, an icon and the preselected tags as intent extras. ButtonClickListener sets the result and
 * finishes. Selected tags survive recreation through onSaveInstanceState under the same key read
 * in onCreate.
 */
package com.weldera.cynedor.filetags

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filetags.FileTagsController
import app.filetags.SelectedTagAdapter
import app.filetags.SelectionAdapter
import com.weldera.cynedor.BaseAppCompatActivity
import com.weldera.cynedor.R
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.regex.Pattern

/**
 * The Activity used to add or edit #filetags
 */
class FileTagsSelectionActivity : BaseAppCompatActivity() {

    /**
     * Assigned in onCreate after the listeners are attached; they only read it on user events,
     * once onCreate has returned.
     */
    lateinit var twoPaneSelectionCoordinator: FileTagsController

    lateinit var firebaseAnalytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_fade_out)
        setContentView(R.layout.activity_filetags_selection)
        // Leaving by back or any path other than OK therefore reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)


        ((findViewById(R.id.prompt)) as TextView).text = intent.getStringExtra("SelectionPrompt")
                ?: getText(R.string.standard_prompt)

        ((findViewById(R.id.button_cancel) as Button)).setOnClickListener(ButtonClickListener(0, this))

        ((findViewById(R.id.button_ok) as Button)).setOnClickListener(ButtonClickListener(1, this))

        ((findViewById(R.id.add_new_tag) as EditText)).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Accepts Next or Done from the keyboard, or a hardware Enter key-down, which
                // arrives as IME_NULL; any other action returns false and is left to default
                // handling.
                if (actionId in arrayOf(EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE) ||
                        actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN) {
                    ((findViewById(R.id.add_new_tag)) as EditText).text?.let {
                        val tags: List<String>
                        // Any run of characters other than letters, digits, _, @, # and %
                        // separates tags. For example, "work, home#1  x" splits into "work",
                        // "home#1" and "x".
                        val p = Pattern.compile("[^\\p{Alnum}_@#%]+")
                        val m = p.matcher(it)
                        if (m.find()) {
                            val tagBuilder = ArrayList<String>(10)
                            var tagsStart = 0
                            do {
                                // Each piece runs from the end of the previous separator to the
                                // start of this one; a leading separator yields an empty first
                                // piece.
                                tagBuilder.add(it.subSequence(tagsStart, m.start()).toString())
                                tagsStart = m.end()
                            } while (m.find())
                            // This is the piece after the last separator, which is empty if the
                            // text ends with a separator.
                            tagBuilder.add(it.subSequence(tagsStart, it.length).toString())
                            tags = tagBuilder
                        } else {
                            tags = listOf(it.toString())
                        }
                        // Empty pieces are dropped: ",a," gives "", "a", "" and only "a" is passed
                        // on, while blank input passes an empty list.
                        twoPaneSelectionCoordinator.updateSelected(tags.filter { it.isNotEmpty() })
                    }

                    ((findViewById(R.id.add_new_tag) as EditText)).text.clear()
                    return true
                }

                return false
            }
        })

        val selectionList = intent.getStringArrayExtra("SelectionList")?.asList()
                ?: emptyList()

        // The icon resource id, which defaults to 0, is handed to both adapters as this.
        with(intent.getIntExtra("SelectionItemIcon", 0)) {
            twoPaneSelectionCoordinator = FileTagsController(SelectionAdapter(this, selectionList),
                    SelectedTagAdapter(this, if (savedInstanceState == null) {
                        intent.getStringArrayExtra("SelectionListSelected")?.asList() ?: emptyList()
                    } else {
                        savedInstanceState.getStringArray("SelectionListSelected")?.asList() ?: emptyList()
                    }))
        }

        with(findViewById(R.id.list_selection) as RecyclerView) {
            layoutManager = LinearLayoutManager(this@FileTagsSelectionActivity)
            adapter = twoPaneSelectionCoordinator.selectionAdapter
        }

        with(findViewById(R.id.list_selected) as RecyclerView) {
            layoutManager = LinearLayoutManager(this@FileTagsSelectionActivity)
            adapter = twoPaneSelectionCoordinator.selectedAdapter
        }
    }

    /**
     * This saves the current selection under the same key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray(
            "SelectionListSelected",
            twoPaneSelectionCoordinator.selectedAdapter.items.toTypedArray(),
        )
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        super.finish()
        // The exit animation is set on every finish, including those called from
        // ButtonClickListener.
        overridePendingTransition(0, R.anim.activity_slide_down)
    }
}
