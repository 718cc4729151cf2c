package billing

import com.melnelia.billingGooglePlay.BillingGooglePlay

/**
 * What the user owns in the store. The billing client sets it from its purchase queries; with no
 * store reachable it stays unpaid.
 */
object ProductStore {
    /** True once the user has paid (ads removed). */
    @Volatile
    var purchased = false

    /** True while the billing client has found an active, acknowledged subscription. */
    @Volatile
    var subsActivated = false

    /** Hint packs by product id: the defaults first, the store's prices once queried. */
    val iapProducts = mutableMapOf<String, IapProduct>()

    /** Subscription plans by base plan id. */
    val subsProducts = mutableMapOf<String, SubsProduct>()

    /** The billing client of the running activity; null before it is created and after it is destroyed. */
    @Volatile
    var billing: BillingGooglePlay? = null
}
