package app.billing.purchase

import billing.ProductStore
import com.melnelia.billingGooglePlay.BillingGooglePlay
import com.melnelia.faircolor.event.ProductsChangeEvent
import org.greenrobot.eventbus.EventBus

internal fun BillingGooglePlay.updateSubsProducts() {
    if (!subsMap.isNullOrEmpty()) {
        // The queried flag is set only for a non-empty result, so an empty query is retried on the
        // next queryAllProducts.
        isSubsQueried = true
        ProductStore.subsProducts.apply {
            this.clear()
            putAll(subsMap)
        }
        // Fails fast if the lateinit callback has not been set yet.
        callback
        subsMap.toMap()
        EventBus.getDefault().post(ProductsChangeEvent())
    } else {
        // Fails fast if the lateinit callback has not been set yet.
        callback
        defaultSubsMap.toMap()
        // A ProductsChangeEvent is posted even when the fallback defaults are used.
        EventBus.getDefault().post(ProductsChangeEvent())
    }
}
