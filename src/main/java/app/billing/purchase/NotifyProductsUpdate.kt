/*
 * Forwards the given response code and product list to callback.onPurchasesUpdated, with true as
 * the final flag.
 */
package app.billing.purchase

import com.melnelia.billingGooglePlay.BillingGooglePlay

internal fun BillingGooglePlay.notifyProductsUpdate(
    responseCode: Int,
    productDetailsList: List<*>,
    isRestore: Boolean,
) {
    callback.onPurchasesUpdated(responseCode, isRestore, productDetailsList, true)
}
