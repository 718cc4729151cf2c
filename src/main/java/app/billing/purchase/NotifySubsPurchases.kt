/*
 * Reports ProductStore.isSubscribed and subsProductId, wrapped in a one-item list, to
 * callback.onSubsStatusUpdated.
 */
package app.billing.purchase

import billing.ProductStore
import com.melnelia.billingGooglePlay.BillingGooglePlay

internal fun BillingGooglePlay.notifySubsPurchases(isRestore: Boolean) {
    callback.onSubsStatusUpdated(
        ProductStore.isSubscribed,
        isRestore,
        true,
        listOf(subsProductId),
    )
}
