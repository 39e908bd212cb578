/*
 * Handles the two buttons of FileTagsSelectionActivity, with the mode fixed at construction: 0
 * cancels and 1 confirms. Both branches hide the soft keyboard for whichever view has focus and
 * then finish the activity. Confirm also sends an AddTagsEvent through FirebaseHelper and returns
 * the selected tags. Any other mode throws.
 */
package com.weldera.cynedor.filetags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics.AddTagsEvent
import app.sync.FirebaseHelper
import app.util.NoOpIntHandler
import com.weldera.cynedor.util.SoftInputUtils

class ButtonClickListener(private val mode: Int, private val activity: FileTagsSelectionActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // currentFocus is null when no view has focus; then no hide is attempted and the
                // branch goes straight on to finishing.
                activity.currentFocus?.let {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            it.windowToken,
                            0,
                            SoftInputUtils.SoftInputResultReceiver(NoOpIntHandler.INSTANCE),
                        )
                }
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            1 -> {
                FirebaseHelper.withCurrentUser(AddTagsEvent(activity.firebaseAnalytics))
                activity.currentFocus?.let {
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(
                            it.windowToken,
                            0,
                            SoftInputUtils.SoftInputResultReceiver(NoOpIntHandler.INSTANCE),
                        )
                }
                val intent = Intent()
                // This key matches the one the activity reads from its start intent and saved
                // state, so a caller can hand this array back to preselect the same tags.
                intent.putExtra(
                    "SelectionListSelected",
                    activity.twoPaneSelectionCoordinator.selectedAdapter.items.toTypedArray(),
                )
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> throw NullPointerException()
        }
    }
}
