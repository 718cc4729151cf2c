package app.billing.purchase

import billing.ProductStore
import com.melnelia.billingGooglePlay.BillingGooglePlay
import com.melnelia.faircolor.event.ProductsChangeEvent
import org.greenrobot.eventbus.EventBus

internal fun BillingGooglePlay.updateIapProducts() {
    if (!iapsMap.isNullOrEmpty()) {
        // The queried flag is set only for a non-empty result, so an empty query is retried on the
        // next queryAllProducts.
        isIAPsQueried = true
        ProductStore.iapProducts.apply {
            this.clear()
            putAll(iapsMap)
        }
        // Fails fast if the lateinit callback has not been set yet.
        callback
        iapsMap.toMap()
        EventBus.getDefault().post(ProductsChangeEvent())
    } else {
        // Fails fast if the lateinit callback has not been set yet.
        callback
        defaultIAPMap.toMap()
        // A ProductsChangeEvent is posted even when the fallback defaults are used.
        EventBus.getDefault().post(ProductsChangeEvent())
    }
}
