/*
 * Suspends the caller until this lifecycle is at least STARTED, returning at once if it already
 * is, with a temporary observer registered while it waits.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            LifecycleResumeObserver(continuation).also {
                observer = it
                addObserver(it)
            }
        }
    } finally {
        // Removing the observer in finally detaches it whether the wait resumes, fails or is
        // cancelled.
        observer?.let { removeObserver(it) }
    }
}
