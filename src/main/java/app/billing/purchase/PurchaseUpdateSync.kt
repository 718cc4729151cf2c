/*
 * Runs the connect-then-refresh sequence with no delay. It raises isPurchaseUpdates, connects the
 * billing client, then queries IAP and subscription status.
 */
package app.billing.purchase

import com.melnelia.billingGooglePlay.BillingGooglePlay
import java.util.concurrent.CancellationException

/** Connects the billing client and refreshes the IAP and subscription purchase status. */
class PurchaseUpdateSync(private val billingGooglePlay: BillingGooglePlay) {

    suspend operator fun invoke() {
        try {
            billingGooglePlay.isPurchaseUpdates = true
            // A null billingClient skips connecting, and the queries below still run.
            billingGooglePlay.billingClient?.let { BillingConnector.connect(it) }
        } catch (e: CancellationException) {
            billingGooglePlay.isPurchaseUpdates = false
            return
        } catch (e: Throwable) {
            billingGooglePlay.isPurchaseUpdates = false
            billingGooglePlay.queryPurchaseList(false)
            return
        }
        try {
            billingGooglePlay.queryIAPsPurchaseStatus()
            billingGooglePlay.querySubsPurchaseStatus(false)
        } catch (e: CancellationException) {
            billingGooglePlay.isPurchaseUpdates = false
        } catch (e: Throwable) {
            billingGooglePlay.isPurchaseUpdates = false
            billingGooglePlay.queryPurchaseList(false)
        }
    }
}
