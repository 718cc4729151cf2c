/*
 * Reports response code 0 and an empty list, with false as the final flag.
 */
package app.billing.purchase

import com.melnelia.billingGooglePlay.BillingGooglePlay

internal fun BillingGooglePlay.notifyEmptyProducts(isRestore: Boolean) {
    callback.onPurchasesUpdated(0, isRestore, emptyList<Any>(), false)
}
