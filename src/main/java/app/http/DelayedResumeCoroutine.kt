package app.http

import kotlinx.coroutines.delay

// Suspends for the given number of milliseconds.
class DelayedResumeCoroutine : suspend (Long) -> Unit {

    override suspend fun invoke(delayMillis: Long) {
        // Zero or negative values return at once. Cancelling the caller ends the wait early.
        delay(delayMillis)
    }
}
