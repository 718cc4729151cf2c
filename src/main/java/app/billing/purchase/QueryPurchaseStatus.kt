/*
 * Connects, then refreshes one-time purchase status followed by subscription status; only the
 * subscription query receives isRefresh, and any exception ends the call silently.
 */
package app.billing.purchase

import com.melnelia.billingGooglePlay.BillingGooglePlay

internal suspend fun BillingGooglePlay.queryPurchaseStatus(isRefresh: Boolean) {
    runCatching {
        billingClient?.let { BillingConnector.connect(it) }
        queryIAPsPurchaseStatus()
        querySubsPurchaseStatus(isRefresh)
    }.getOrElse {
        // Failures are ignored.
    }
}
