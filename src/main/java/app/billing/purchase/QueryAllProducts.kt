/*
 * Connects, then loads one-time and subscription product details and publishes each set on the
 * main thread. Each half is skipped once its queried flag is true, and only the update functions
 * set it, for a non-empty map. Any failure clears both flags so the next call retries both halves.
 */
package app.billing.purchase

import com.melnelia.billingGooglePlay.BillingGooglePlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingGooglePlay.queryAllProducts() {
    runCatching {
        billingClient?.let { BillingConnector.connect(it) }
        if (!isIAPsQueried) {
            iapsMap.clear()
            queryIAPDetails()
            withContext(Dispatchers.Main) {
                updateIapProducts()
            }
        }
        if (isSubsQueried) {
            // This non-local return exits queryAllProducts without touching subscriptions.
            return
        }

        subsMap.clear()
        querySubsDetails()
        withContext(Dispatchers.Main) {
            updateSubsProducts()
        }
    }.onFailure {
        isIAPsQueried = false
        isSubsQueried = false
    }
}
