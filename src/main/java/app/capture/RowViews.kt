package app.capture

import android.view.View

/**
 * Looks up the child views of a capture row by id. The row layouts always hold the ids asked
 * for, so a missing one fails here instead of giving null.
 */
class RowViews(@JvmField val view: View) {
    fun <T : View> findViewById(id: Int): T = view.findViewById<T>(id)!!
}
