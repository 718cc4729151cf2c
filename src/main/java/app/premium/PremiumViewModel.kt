/*
 * Holds premium screen state and turns view actions into billing launches, analytics events and
 * price reloads. Prices come from ProductStore snapshots in loadProducts, which runs on reset and
 * again whenever a ProductsChangeEvent arrives. The subscribe action buys the period that the last
 * SelectedSubscribeAction stored in state. In test mode, both purchase actions also apply their
 * result locally and post the matching event.
 */
package app.premium

import android.os.Bundle

import com.melnelia.faircolor.event.BuyTipsEvent
import com.melnelia.faircolor.event.ProductsChangeEvent
import com.melnelia.faircolor.event.SubscribedStateEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

import android.widget.Toast
import app.color.ui.HintCounter
import app.debuglog.DebugLog
import app.mvi.ViewAction
import billing.ProductStore
import billing.ProductType
import state.flow.StateViewModel
import tracking.AnalyticsFacade

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PremiumViewModel : StateViewModel<PremiumUiState>() {

    /**
     * Registering in init is paired with unregistering in onCleared; without that pair, the
     * default EventBus would keep a reference to a cleared view model and go on delivering events
     * to it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Starts on the monthly period, with every price empty until loadProducts fills them in.
     */
    override fun createInitialState(): PremiumUiState {
        return PremiumUiState(
            selectedType = SubscriptionPeriod.MONTHLY,
            weeklyPrice = "",
            monthlyPrice = "",
            yearlyPrice = "",
            productPrice1 = "",
            productPrice2 = "",
            productPrice3 = "",
            productPrice4 = ""
        )
    }

    fun loadProducts() {
        // toMap copies the stores, so the lookups read one snapshot, and a product missing from it
        // gives an empty price string.
        val products = ProductStore.subsProducts.toMap()
        val subsWeekly = products["fairytale-sub-week"]
        val subsMonthly = products["fairytale-sub-month"]
        val subsYearly = products["fairytale-sub-year"]

        val hints = ProductStore.iapProducts.toMap()
        val payed1 = hints["fairytale_10_hint"]
        val payed2 = hints["fairytale_25_hint"]
        val payed3 = hints["fairytale_100_hint"]
        val payed4 = hints["fairytale_250_hint"]

        updateState {
            copy(
                weeklyPrice = subsWeekly?.formattedPrice ?: "",
                monthlyPrice = subsMonthly?.formattedPrice ?: "",
                yearlyPrice = subsYearly?.formattedPrice ?: "",
                productPrice1 = payed1?.formattedPrice ?: "",
                productPrice2 = payed2?.formattedPrice ?: "",
                productPrice3 = payed3?.formattedPrice ?: "",
                productPrice4 = payed4?.formattedPrice ?: ""
            )
        }
    }

    fun handleIntent(intent: ViewAction) {
        when (intent) {
            is ResetHelper -> {
                // Prices are first reloaded from what the store already holds, then queryProducts
                // asks billing again.
                loadProducts()
                ProductStore.billing?.queryProducts()
            }
            is SelectedSubscribeAction -> {
                updateState { copy(selectedType = intent.type) }
                Bundle().apply {
                    putString("content_information", intent.type.productId)
                }.let { AnalyticsFacade.trackEveryTime(it, "subscription_click") }
            }
            SubscribeAction -> {
                // Billing starts only if f_2.b is non-null and neither destroyed nor finishing;
                // otherwise only the test mode branch can still act.
                f_2.b?.takeIf {
                    !it.isDestroyed && !it.isFinishing
                }?.let {
                    ProductStore.billing?.launchBilling(
                        it,
                        stateFlow.value.selectedType.productId,
                        ProductType.Subs
                    )
                }

                // In test mode, the subscription is marked active and SubscribedStateEvent(true)
                // is posted right away, whatever the billing result, followed by a short toast.
                if (DebugLog.isTestMode) {
                    ProductStore.subsActivated = true
                    EventBus.getDefault().post(SubscribedStateEvent(true))
                    Toast.makeText(f_2.a, "测试模式：订阅成功", Toast.LENGTH_SHORT).show()
                }
            }
            is BuyProductAction -> {
                f_2.b?.takeIf {
                    !it.isDestroyed && !it.isFinishing
                }?.let {
                    ProductStore.billing?.launchBilling(
                        it,
                        intent.type.productId,
                        ProductType.Goods
                    )
                }

                val selectedPrice = intent.type.productId
                Bundle().apply {
                    putString("content_information", selectedPrice)
                }.let { AnalyticsFacade.trackEveryTime(it, "store_press_purchase") }

                if (DebugLog.isTestMode) {
                    // Test mode credits hints at once: with 30 paid hints and a hintCount of 10,
                    // payedHints becomes 40 and is stored under color_payed_hints before
                    // BuyTipsEvent is posted.
                    val productCount = intent.type.hintCount
                    HintCounter.payedHints += productCount
                    HintCounter.storage.value.putInt(
                        "color_payed_hints",
                        HintCounter.payedHints
                    )
                    EventBus.getDefault()
                        .post(BuyTipsEvent())
                    Toast.makeText(f_2.a, "测试模式：购买成功", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    /**
     * BACKGROUND delivery runs this on an EventBus background thread when the event is posted from
     * the main thread, and on the posting thread otherwise, so updateState can run off the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveProductsChangeEvent(event: ProductsChangeEvent) {
        loadProducts()
    }

}
