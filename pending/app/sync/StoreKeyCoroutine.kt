package app.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Obtains the key from the prompt, then stores it on the main thread
class StoreKeyCoroutine(private val outer: SyncKeyStoreContext, private val name: String) {
    suspend operator fun invoke() {
        val getKey = outer.store.prepKey
        // Suspends until the prompt delivers the key.
        val key = getKey()
        // storeKey runs on the main thread.
        withContext(Dispatchers.Main) {
            val ss = outer.store
            ss.keyMatcher.storeKey(key, name, ss.context, outer.path)
        }
    }
}
