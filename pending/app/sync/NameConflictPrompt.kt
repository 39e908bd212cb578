/*
 * Shows a same-name sync conflict dialog on the main thread and suspends until a choice arrives
 * through the dialog's continuation. It then fetches the file using that choice and outer's
 * folder, file and path, and finally runs outer's callback.
 */
package app.sync

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.weldera.cynedor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

// Asks the user how to resolve a sync conflict on a same-named item, then fetches the file with the chosen option
class NameConflictPrompt(
    private val name: String,
    private val outer: KeyPrepContext,
    private val syncKey: SyncKey
) {
    suspend operator fun invoke() {
        val helper: SyncHelper = outer.helper
        val ctx: Context = helper.context
        val choice = withContext(Dispatchers.Main) {
            // Stays suspended until the positive-button listener resumes cont;
            // setCancelable(false) stops outside taps from closing the dialog without a choice.
            suspendCoroutine<Int> { cont ->
                val onChoice = DialogContinuation(cont)
                val msg = ctx.getString(R.string.confirm_sync_resolution_same_name, name)
                AlertDialog.Builder(ctx).setTitle(R.string.sync_conflict).setMessage(msg)
                    .setPositiveButton(R.string.ok, ChoiceClickListener(onChoice))
                    .setOnKeyListener(DismissHandler.INSTANCE).setCancelable(false).show()
            }
        }
        helper.fetchFile(choice, outer.folderId, outer.fileId, outer.path, name, syncKey)
        // Runs only after fetchFile returns.
        outer.callback.invoke()
    }
}
