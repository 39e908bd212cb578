package app.sync

import kotlin.coroutines.Continuation

// Factory for the helper continuation
object ContinuationFactory {
    /**
     * The callback receives this wrapper rather than the raw continuation.
     */
    fun create(c: Continuation<String>): ContinuationAdapter =
        ContinuationAdapter(c)
}
