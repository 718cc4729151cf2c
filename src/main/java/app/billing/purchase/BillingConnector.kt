/*
 * Ensures a BillingClient is connected before other billing calls run; a shared Mutex serializes
 * callers, so a second caller waits and then re-checks isReady instead of starting its own
 * connection.
 */
package app.billing.purchase

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listeners.ContinuationListener

internal object BillingConnector {
    private val mutex = Mutex()

    suspend fun connect(client: BillingClient) {
        mutex.withLock {
            if (!client.isReady) {
                // The coroutine stays suspended until the listener given to startConnection
                // resumes cont; cancelling the caller cancels this wait.
                suspendCancellableCoroutine<Unit> { cont ->
                    client.startConnection(ContinuationListener(cont, 24))
                }
            }
        }
    }
}
