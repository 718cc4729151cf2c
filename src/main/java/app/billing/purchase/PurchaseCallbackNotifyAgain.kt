/*
 * Sends ProductStore.isPurchased, read at call time, and the constructor's isVip flag to the
 * billing callback.
 */
package app.billing.purchase

import app.callback.BillingCallback
import app.store.ProductStore
import com.melnelia.billingGooglePlay.BillingGooglePlay

/** Notifies the billing callback of the purchase result. */
class PurchaseCallbackNotifyAgain(
  private val billingGooglePlay: BillingGooglePlay,
  private val isVip: Boolean,
) {

  /**
   * The cast throws ClassCastException if callback is not a BillingCallback.
   */
  suspend operator fun invoke() {
    (billingGooglePlay.callback as BillingCallback).notifyPurchases(
      ProductStore.isPurchased,
      isVip,
      false,
      emptyList(),
    )
  }
}
