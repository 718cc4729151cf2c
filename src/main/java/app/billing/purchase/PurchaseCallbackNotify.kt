/*
 * Reports the purchase state read from ProductStore.isPurchased, together with the constructor's
 * isVip flag, to the billing callback.
 */
package app.billing.purchase

import app.callback.BillingCallback
import app.store.ProductStore
import com.melnelia.billingGooglePlay.BillingGooglePlay

/** Notifies the billing callback of the purchase result. */
class PurchaseCallbackNotify(
  private val billingGooglePlay: BillingGooglePlay,
  private val isVip: Boolean,
) {

  /**
   * The cast throws ClassCastException when callback is not a BillingCallback.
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
