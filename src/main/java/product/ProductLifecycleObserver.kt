package product

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.color.ui.HintCounter
import app.premium.ProductType
import billing.ProductCallback
import billing.ProductStore
import com.melnelia.billingGooglePlay.BillingGooglePlay
import com.melnelia.faircolor.event.BuyTipsEvent
import com.melnelia.faircolor.event.SubscribedStateEvent
import org.greenrobot.eventbus.EventBus

/**
 * Runs the Play billing client while the activity lives: on create it sets up the client, connects
 * and asks for the subscription state; on destroy it ends the connection.
 */
class ProductLifecycleObserver : DefaultLifecycleObserver, ProductCallback {
    private var billing: BillingGooglePlay? = null

    override fun onCreate(owner: LifecycleOwner) {
        val billing = BillingGooglePlay()
        billing.init((owner as Context).applicationContext, this)
        this.billing = billing
        ProductStore.billing = billing
        billing.queryBillingStatus(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billing?.destroy()
        if (ProductStore.billing === billing) ProductStore.billing = null
        billing = null
    }

    // An active subscription is what removes the ads.
    override fun onSubsUpdated(queryProductDetails: Boolean) {
        ProductStore.purchased = ProductStore.subsActivated
        EventBus.getDefault().post(SubscribedStateEvent(ProductStore.purchased))
    }

    // A bought hint pack is credited to the paid hints, kept under "color_payed_hints".
    override fun onGoodsPurchased(quantity: Int, products: List<String>, queryProductDetails: Boolean) {
        val hints = products.sumOf { id -> ProductType.entries.find { it.productId == id }?.hintCount ?: 0 } * quantity
        HintCounter.payedHints = HintCounter.getPayedHints() + hints
        HintCounter.storage.value.putInt("color_payed_hints", HintCounter.payedHints)
        EventBus.getDefault().post(BuyTipsEvent())
    }

    override fun onGoodsPurchaseFailed(queryProductDetails: Boolean) {
    }
}
