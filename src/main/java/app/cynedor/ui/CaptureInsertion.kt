package app.cynedor.ui

import app.editor.callbacks.ItemListAdapter

/**
 * Inserts captured text (of capture type "item", "entry", "checkitem" or plain) under the first
 * heading whose text is header, adding that heading at the end when the note has none, and selects
 * the inserted text.
 */
fun ItemListAdapter.addCaptureUnder(header: String, text: String, type: String) {
    ItemInsertTask(this, header, text, type).invoke()
}

/**
 * Appends captured text at the end of the note and selects it; empty text adds one blank item of
 * the capture type instead.
 */
fun ItemListAdapter.addCapture(text: String, type: String) {
    ItemBatchAction(this, text, type).invoke()
}
