package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlin.coroutines.suspendCoroutine

// Hands a continuation to the callback and waits for the key it delivers, then pauses a second before returning it
class PrepKeyCoroutine(private val callback: ((ContinuationAdapter) -> Unit)?) {
    suspend operator fun invoke(): String {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        return scope.async {
            // If callback is null, nothing resumes this and invoke never returns.
            val input: String = suspendCoroutine { continuation ->
                callback?.invoke(ContinuationFactory.create(continuation))
            }
            // The key is returned one second after delivery.
            delay(1000L)
            input
        }.await()
    }
}
