/*
 * Waits for a delay chosen by how many purchase queries have run, reconnects the billing client,
 * then refreshes IAP and subscription purchase status. isPurchaseUpdates is raised before
 * connecting and is lowered on every failure path. Any error other than cancellation falls back to
 * queryPurchaseList(false).
 */
package app.billing.purchase

import com.melnelia.billingGooglePlay.BillingGooglePlay
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** Waits longer on each retry, then refreshes the IAP and subscription purchase status. */
class PurchaseUpdateRetry(private val billingGooglePlay: BillingGooglePlay) {

    suspend operator fun invoke() {
        try {
            // A queryPurchaseTimes of 1 waits 10 s and 2 waits 30 s. A count of 0, 3 or more, or a
            // negative count waits 60 s.
            val delayDuration = when {
                billingGooglePlay.queryPurchaseTimes == 1 -> 10_000L
                billingGooglePlay.queryPurchaseTimes == 2 -> 30_000L
                else -> 60_000L
            }
            delay(delayDuration)

            billingGooglePlay.isPurchaseUpdates = true
            // With a null billingClient the connect step is skipped, but the status queries still
            // run.
            billingGooglePlay.billingClient?.let { BillingConnector.connect(it) }
        } catch (e: CancellationException) {
            // Cancellation returns without the fallback query.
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
