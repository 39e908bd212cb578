/*
 * Shows or hides the soft keyboard for a view through InputMethodManager and reports the input
 * method's result code to a callback. The Boolean returned is the manager's answer to whether the
 * request was made. The callback arrives later, through a ResultReceiver.
 */
package com.weldera.cynedor.util

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftInputUtils {
    fun hideSoftInput(context: Context, focusedView: View, callback: (result: Int) -> Unit): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding uses the focused view's window token with no flags.
        return imm.hideSoftInputFromWindow(
                focusedView.windowToken,
                0,
                SoftInputResultReceiver(callback)
        )
    }

    fun showSoftInput(context: Context, focusedView: View, callback: (result: Int) -> Unit): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED asks for the keyboard even when the system would not show it implicitly.
        return imm.showSoftInput(
                focusedView,
                InputMethodManager.SHOW_FORCED,
                SoftInputResultReceiver(callback)
        )
    }

    /**
     * With a null handler, onReceiveResult is called on whatever thread delivers the result, so
     * the callback may run off the main thread.
     */
    class SoftInputResultReceiver(val callback: (result: Int) -> Unit) : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            callback(resultCode)
        }
    }
}
