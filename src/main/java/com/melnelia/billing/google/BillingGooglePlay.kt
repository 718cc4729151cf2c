/*
 * Implements BillingProvider on the Google Play Billing client for three kinds of product:
 * consumable goods (IAPs), one subscription product with several base plans and offers, and
 * entitlements that are acknowledged but never consumed. init stores the default SKUs from the
 * callback and builds the BillingClient; queryProducts then fetches product details for those
 * defaults and queries existing purchases. Product details feed the display maps and
 * launchBilling, and new purchases come back through the purchases-updated listener. Every
 * purchase is consumed or acknowledged, and the outcome is passed to BillingStore and to
 * BillingCallback on the main dispatcher. The Volatile flags are shared between coroutines on
 * Dispatchers.Default and the billing client's callbacks.
 */
package com.melnelia.billing.google

import billing.BillingCallback
import billing.BillingProvider
import billing.BillingStore
import billing.EntitledSku
import billing.IapSku
import billing.SubsSku
import billing.TradeType

import config.AppConfig

import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Google Play 实现：适配直购/订阅/权益三类 SKU。
 */
@Keep
class BillingGooglePlay : BillingProvider {

    /**
     * Null until init runs and again after destroy; every call made through ?. on it silently does
     * nothing in those states.
     */
    var billingClient: BillingClient? = null
    /**
     * Must be set by init before any query, launch or billing callback runs, otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var callback: BillingCallback
    /**
     * The three "queried" flags are set before each details query starts and cleared again on a
     * non-OK response, so queryProductList retries only the kinds that failed.
     */
    @Volatile
    var isIAPsQueried = false
    @Volatile
    var isSubsQueried = false
    @Volatile
    var isEntitledQueried = false
    /**
     * True while a purchase query started by queryPurchaseList is running. Cleared on a failed
     * purchase query so that the retry path can pass the guard in queryPurchaseList again.
     */
    @Volatile
    var isPurchaseUpdates = false
    private var queryPurchaseJob: Job? = null
    /**
     * Retry counter for subscription purchase queries. Reset to 0 on every first or forced query
     * and compared against queryPurchaseMaxTimes.
     */
    @Volatile
    var queryPurchaseTimes = 0
    private val queryPurchaseMaxTimes = 3

    /**
     * Holds the last SUBS ProductDetails that has offer details. launchBilling needs it to start a
     * flow for a SubsSku, because a SubsSku only carries an offer token.
     */
    var subsProductDetails: ProductDetails? = null
    /**
     * Set only when a subscription purchase is known to be acknowledged, either from the
     * acknowledge callback or from the subscription status query.
     */
    var subsPurchase: Purchase? = null
    /**
     * Raw ProductDetails used to launch a purchase, keyed by product ID. Like iapsMap and
     * entitledMap, an entry is stored only when the product has a positive price.
     */
    private val iapsProducts = mutableMapOf<String, ProductDetails>()
    private val entitledProducts = mutableMapOf<String, ProductDetails>()
    val iapsMap = mutableMapOf<String, IapSku>()
    private val subsMap = mutableMapOf<String, SubsSku>()
    val entitledMap = mutableMapOf<String, EntitledSku>()
    /**
     * Keyed by base plan ID. Each list collects one SubsSku per offer of that plan, in the order
     * the Play response lists them.
     */
    val subsOffersMap = mutableMapOf<String, MutableList<SubsSku>>()
    /**
     * The three default maps hold the SKUs supplied by the callback at init, with showPriceStr
     * recomputed. Their keys decide which product IDs are queried and how existing purchases are
     * classified.
     */
    private val defaultIAPMap = mutableMapOf<String, IapSku>()
    private val defaultSubsMap = mutableMapOf<String, SubsSku>()
    private val defaultEntitledMap = mutableMapOf<String, EntitledSku>()

    /**
     * Set by launchBilling and read when a purchase update arrives. Every purchase in an update is
     * handled as whatever type was launched last.
     */
    var tradeType: TradeType = TradeType.Goods
    var subsProductId = ""

    /**
     * Forwards every purchase update to the static handler and passes this instance along, since
     * companion functions have no receiver of their own.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        purchasesUpdatedCallback(this, billingResult, purchases)
    }

    /**
     * The companion holds the result handlers for asynchronous billing calls. Each one receives
     * the provider explicitly and reports to the callback on Dispatchers.Main via GlobalScope.
     */
    companion object {

        /**
         * After an entitlement is acknowledged, an OK result persists the entitled flag before the
         * success callback is posted. Any other code only posts onEntitledFailed and leaves the
         * stored flag as it is.
         */
        @JvmStatic
        private fun acknowledgeEntitledCallback(
            play: BillingGooglePlay,
            purchase: Purchase,
            restored: Boolean,
            fromPurchase: Boolean,
            billingResult: BillingResult
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                BillingStore.setEntitled(true)
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onEntitledSuccess(purchase, restored, fromPurchase)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onEntitledFailed(restored, fromPurchase)
                }
            }
        }

        /**
         * On an OK acknowledgement, the purchase is remembered and the subscribed flag is
         * persisted before onSubsSuccess is posted. On failure, onSubsFailed is posted and nothing
         * is stored.
         */
        @JvmStatic
        private fun acknowledgeSubscriptionCallback(
            play: BillingGooglePlay,
            purchase: Purchase,
            restored: Boolean,
            fromPurchase: Boolean,
            billingResult: BillingResult
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                play.subsPurchase = purchase
                BillingStore.setSubscribed(true)
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onSubsSuccess(restored, fromPurchase)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onSubsFailed(restored, fromPurchase)
                }
            }
        }

        /**
         * consumeAsync 只有 OK 才可以发货；其他返回码都统一发“失败”事件。
         */
        @Suppress("UnusedParameter")
        @JvmStatic
        private fun consumeIAPsCallback(
            purchase: Purchase,
            play: BillingGooglePlay,
            restored: Boolean,
            fromPurchase: Boolean,
            billingResult: BillingResult,
            purchaseToken: String
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The quantity and a copy of the product list are captured before switching to
                // Main, so the callback receives values taken at consume time.
                val quantity = purchase.quantity
                val products = ArrayList<String>().apply { addAll(purchase.products) }
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onGoodsSuccess(quantity, products, restored, fromPurchase)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onGoodsFailed(restored, fromPurchase)
                }
            }
        }

        /**
         * Handles results of launched purchase flows. With an OK code, only PURCHASED entries are
         * processed, so PENDING ones wait for a later update. A null list with OK does nothing.
         * Any other code, including user cancellation, produces onPurchaseFailed.
         */
        @JvmStatic
        private fun purchasesUpdatedCallback(
            play: BillingGooglePlay,
            billingResult: BillingResult,
            purchases: List<Purchase>?
        ) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Each purchased item is routed by the current tradeType. For example, after
                // launchBilling(..., TradeType.Subs, ...) the purchase is acknowledged as a
                // subscription, not consumed.
                purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { purchase ->
                    when (play.tradeType) {
                        TradeType.Goods -> play.consumeIAPs(purchase, restored = false, fromPurchase = true)
                        TradeType.Subs -> play.acknowledgeSubscription(purchase, restored = false, fromPurchase = true)
                        TradeType.Entitled -> play.acknowledgeEntitled(purchase, restored = false, fromPurchase = true)
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    play.callback.onPurchaseFailed()
                }
            }
        }

        /**
         * 处理已购买的直购与权益商品
         */
        @JvmStatic
        private fun queryIAPsPurchaseStatusCallback(
            play: BillingGooglePlay,
            restored: Boolean,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            // Scans purchases from the INAPP query. An unacknowledged purchase is consumed if any
            // of its products is a default IAP; otherwise it is acknowledged if any product is a
            // default entitlement. An acknowledged purchase that contains a default entitlement is
            // reported as entitled straight away.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                continueScan@ for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            for (productId in purchase.products) {
                                if (play.defaultIAPMap.containsKey(productId)) {
                                    play.consumeIAPs(purchase, restored, fromPurchase = false)
                                    // The labelled continue stops the entitlement check once a
                                    // consume has been requested, so a purchase is never both
                                    // consumed and acknowledged.
                                    continue@continueScan
                                }
                            }
                            for (productId in purchase.products) {
                                if (play.defaultEntitledMap.containsKey(productId)) {
                                    play.acknowledgeEntitled(purchase, restored, fromPurchase = false)
                                    break
                                }
                            }
                        } else {
                            // This branch does not call the billing client: an entitlement that is
                            // already acknowledged is persisted and reported directly, with
                            // fromPurchase false.
                            for (productId in purchase.products) {
                                if (play.defaultEntitledMap.containsKey(productId)) {
                                    BillingStore.setEntitled(true)
                                    GlobalScope.launch(Dispatchers.Main) {
                                        play.callback.onEntitledSuccess(purchase, restored, false)
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } else {
                // A failed INAPP query only clears the in-progress flag. It does not trigger the
                // retry that the subscription query uses.
                play.isPurchaseUpdates = false
            }
        }

        /**
         * 查询订阅情况，并更新订阅状态
         */
        @JvmStatic
        private fun querySubsPurchaseStatusCallback(
            play: BillingGooglePlay,
            restored: Boolean,
            retry: Boolean,
            billingResult: BillingResult,
            purchases: List<Purchase>
        ) {
            // An OK result with no subscription purchases marks the user as not subscribed and
            // reports false. With purchases present, only the first acknowledged PURCHASED one
            // reports true. If none qualifies, no status is reported here, and any unacknowledged
            // one is reported later by the acknowledge callback.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isEmpty()) {
                    BillingStore.setSubscribed(false)
                    GlobalScope.launch(Dispatchers.Main) {
                        play.callback.onSubsStatus(false, restored)
                    }
                } else {
                    for (purchase in purchases) {
                        if (play.handleSubsPurchaseStatus(purchase, restored)) {
                            play.subsPurchase = purchase
                            BillingStore.setSubscribed(true)
                            GlobalScope.launch(Dispatchers.Main) {
                                play.callback.onSubsStatus(true, restored)
                            }
                            break
                        }
                    }
                }
            } else {
                // The in-progress flag is cleared before queryPurchaseList is called again.
                // Otherwise its guard would block the retry, which runs only when the query came
                // from queryPurchaseList with retry enabled.
                play.isPurchaseUpdates = false
                if (retry) {
                    play.queryPurchaseList(isFirst = false)
                }
            }
        }
    }

    /**
     * 权益需要确认无需消耗
     */
    private fun acknowledgeEntitled(purchase: Purchase, restored: Boolean, fromPurchase: Boolean) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Entitlements are acknowledged rather than consumed, so Play keeps returning them from
        // later purchase queries. This is what lets restore report them again.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            acknowledgeEntitledCallback(this, purchase, restored, fromPurchase, billingResult)
        }
    }

    /**
     * 标记该订阅的购买状态，不可消耗
     */
    private fun acknowledgeSubscription(purchase: Purchase, restored: Boolean, fromPurchase: Boolean) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            acknowledgeSubscriptionCallback(this, purchase, restored, fromPurchase, billingResult)
        }
    }

    /**
     * 直购消耗商品
     */
    private fun consumeIAPs(purchase: Purchase, restored: Boolean, fromPurchase: Boolean) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Consuming makes the item purchasable again. Delivery happens only inside the callback,
        // after the result code has been checked.
        billingClient?.consumeAsync(consumeParams) { billingResult, purchaseToken ->
            consumeIAPsCallback(purchase, this, restored, fromPurchase, billingResult, purchaseToken)
        }
    }

    /**
     * 解析商品信息
     */
    private fun handleEntitledDetails(productDetail: ProductDetails) {
        val formattedPrice = productDetail.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        val prefix = getPricePrefix(formattedPrice)
        val backup = defaultEntitledMap[productDetail.productId]
        // The ratio comes from the matching default SKU and falls back to 1 when the product has
        // no default.
        val maxRatio = backup?.ratio ?: 1f

        val priceAmountMicros = productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        // Scales the Play price by the ratio. For example, 4,990,000 micros with a ratio of 0.5
        // gives 9,980,000 micros shown.
        val showPriceAmountMicros = (priceAmountMicros / maxRatio).toLong()

        val price = formattedPrice.removePrefix(prefix).toDoubleOrNull()
        // Whatever prefix getPricePrefix returns is stripped, the remainder is parsed, divided by
        // the ratio and rounded to two decimals. For example, with prefix "$", "$4.99" and ratio
        // 0.5 give 4.99/0.5 = 9.98, so "$9.98". If parsing fails, the micro amount is used in
        // place of the parsed price.
        val showPrice = prefix + Math.rint((price ?: priceAmountMicros.toDouble()) / maxRatio * 100.0) / 100
        val data = EntitledSku(
            ratio = maxRatio,
            googlePrice = priceAmountMicros,
            showPrice = showPriceAmountMicros,
            skuID = productDetail.productId,
            formattedPrice = formattedPrice,
            prefix = prefix,
            showPriceStr = showPrice,
            priceCurrencyCode = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
        )

        // Products with a zero price or no one-time offer are left out of both maps, so
        // launchBilling cannot find them as goods or entitlements.
        if (priceAmountMicros > 0L) {
            entitledMap[productDetail.productId] = data
            entitledProducts[productDetail.productId] = productDetail
        }
    }

    /**
     * 解析商品信息
     */
    private fun handleIAPDetails(productDetail: ProductDetails) {
        val formattedPrice = productDetail.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        val prefix = getPricePrefix(formattedPrice)
        val backup = defaultIAPMap[productDetail.productId]
        // Same derivation as for entitlements, but the ratio comes from defaultIAPMap and results
        // go to iapsMap and iapsProducts.
        val maxRatio = backup?.ratio ?: 1f

        val priceAmountMicros = productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        val showPriceAmountMicros = (priceAmountMicros / maxRatio).toLong()

        val price = formattedPrice.removePrefix(prefix).toDoubleOrNull()
        val showPrice = prefix + Math.rint((price ?: priceAmountMicros.toDouble()) / maxRatio * 100.0) / 100
        val data = IapSku(
            ratio = maxRatio,
            googlePrice = priceAmountMicros,
            showPrice = showPriceAmountMicros,
            skuID = productDetail.productId,
            formattedPrice = formattedPrice,
            prefix = prefix,
            showPriceStr = showPrice,
            priceCurrencyCode = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
        )

        if (priceAmountMicros > 0L) {
            iapsMap[productDetail.productId] = data
            iapsProducts[productDetail.productId] = productDetail
        }
    }

    /**
     * 解析商品信息
     */
    private fun handleSubsDetails(productDetail: ProductDetails) {
        val subscriptionOfferDetailsList = productDetail.subscriptionOfferDetails
        if (subscriptionOfferDetailsList != null) {
            // Overwritten by each SUBS product that has offers, so with several products the last
            // one wins.
            subsProductDetails = productDetail
            for (subscriptionOfferDetails in subscriptionOfferDetailsList) {
                if (subscriptionOfferDetails.pricingPhases.pricingPhaseList.isNotEmpty()) {
                    // The first pricing phase is treated as the price the user pays now. The last
                    // phase is treated as the regular recurring price.
                    val pricingPhase = subscriptionOfferDetails.pricingPhases.pricingPhaseList[0]

                    val formattedPrice = pricingPhase.formattedPrice
                    val prefix = getPricePrefix(formattedPrice)

                    val priceAmountMicros = pricingPhase.priceAmountMicros

                    // 最后一个阶段为原价，首阶段低于原价时按比例计算折扣
                    val originTotalPrice = subscriptionOfferDetails.pricingPhases.pricingPhaseList.last().priceAmountMicros
                    // The ratio is the first-phase price over the last-phase price, rounded
                    // HALF_UP to two decimals, and only when it is a discount. For example,
                    // 2,990,000 / 9,990,000 = 0.2993 gives 0.30. An equal or higher first phase,
                    // or a last phase of 0, gives 1.0.
                    val maxRatio = if (originTotalPrice > 0L && originTotalPrice > priceAmountMicros) {
                        BigDecimal.valueOf(priceAmountMicros).divide(BigDecimal.valueOf(originTotalPrice), 2, RoundingMode.HALF_UP).toFloat()
                    } else {
                        1.0f
                    }

                    val price = formattedPrice.removePrefix(prefix).toDoubleOrNull()
                    // Divides the discounted price back up to an estimated original price.
                    // Continuing the example, 2.99 / 0.30 = 9.9667, rounded to 9.97, so with
                    // prefix "$" the result is "$9.97".
                    val showPrice = prefix + Math.rint((price ?: priceAmountMicros.toDouble()) / maxRatio * 100.0) / 100

                    val data = SubsSku(
                        subsID = subscriptionOfferDetails.basePlanId,
                        billingCycle = pricingPhase.billingPeriod,
                        formattedPrice = formattedPrice,
                        prefix = prefix,
                        priceAmountMicros = priceAmountMicros,
                        originTotalPrice = originTotalPrice,
                        showPriceStr= showPrice,
                        ratio= maxRatio,
                        priceCurrencyCode = pricingPhase.priceCurrencyCode ?: "USD",
                        offerId = subscriptionOfferDetails.offerId,
                        offerToken = subscriptionOfferDetails.offerToken
                    )
                    // Offers whose first phase is free (0 micros) are not added to subsOffersMap.
                    if (priceAmountMicros > 0L) {
                        subsOffersMap.getOrPut(subscriptionOfferDetails.basePlanId) { mutableListOf() }.add(data)
                    }
                }
            }
        }
    }

    /**
     * Returns true only for an acknowledged PURCHASED subscription. An unacknowledged one triggers
     * an acknowledgement and returns false, so its success is reported by
     * acknowledgeSubscriptionCallback instead. PENDING and unspecified states also return false.
     */
    private fun handleSubsPurchaseStatus(purchase: Purchase, restored: Boolean): Boolean {
        when(purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                return if (!purchase.isAcknowledged) {
                    acknowledgeSubscription(purchase, restored, fromPurchase = false)
                    false
                } else {
                    true
                }
            }
            Purchase.PurchaseState.PENDING -> {
                return false
            }
            Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                return false
            }
        }
        return false
    }

    override fun init(callback: BillingCallback) {
        // This value is passed to BillingClient.newBuilder below as its context.
        val application = com.google.android.play.core.appupdate.IIILLlIi1IilI_2.IliiL1LliI1i
        this.callback = callback

        // 设置默认价格
        val default1 = callback.getDefaultIAPs()
        // Each default map is cleared and rebuilt, so calling init again replaces the previous
        // defaults rather than merging with them.
        defaultIAPMap.clear()
        default1.values.forEach {
            val formattedPrice = it.formattedPrice
            val ratio = it.ratio
            val prefix = getPricePrefix(formattedPrice)
            // An unparsable default price falls back to 0.0. For example, "$1.99" with ratio 0.4
            // becomes 1.99/0.4 = 4.975, which rounds to 4.98 (rint on 497.5 picks the even
            // neighbour 498), so "$4.98".
            val price = formattedPrice.removePrefix(prefix).toDoubleOrNull() ?: 0.0
            val showPrice = prefix + Math.rint(price / ratio * 100.0) / 100
            defaultIAPMap[it.skuID] = it.copy(showPriceStr = showPrice)
        }
        // BillingStore receives the defaults before any Play response arrives, so prices can be
        // shown even when the details query fails.
        BillingStore.setDefaultIAPs(defaultIAPMap)

        val default2 = callback.getDefaultSubs()
        defaultSubsMap.clear()
        default2.values.forEach {
            val formattedPrice = it.formattedPrice
            val ratio = it.ratio
            val prefix = getPricePrefix(formattedPrice)
            val price = formattedPrice.removePrefix(prefix).toDoubleOrNull() ?: 0.0
            val showPrice = prefix + Math.rint(price / ratio * 100.0) / 100
            defaultSubsMap[it.subsID] = it.copy(showPriceStr = showPrice)
        }
        BillingStore.setDefaultSubs(defaultSubsMap)

        val default3 = callback.getDefaultEntitled()
        defaultEntitledMap.clear()
        default3.values.forEach {
            val formattedPrice = it.formattedPrice
            val ratio = it.ratio
            val prefix = getPricePrefix(formattedPrice)
            val price = formattedPrice.removePrefix(prefix).toDoubleOrNull() ?: 0.0
            val showPrice = prefix + Math.rint(price / ratio * 100.0) / 100
            defaultEntitledMap[it.skuID] = it.copy(showPriceStr = showPrice)
        }
        BillingStore.setDefaultEntitled(defaultEntitledMap)

        // Pending purchases are enabled for one-time products and prepaid plans, which is why the
        // purchase handlers filter by PURCHASED state.
        billingClient = BillingClient.newBuilder(application)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()
            )
            .build()
    }

    override fun queryBillingStatus(restored: Boolean) {
        // The INAPP and SUBS queries are issued one after the other on a background coroutine.
        // This path passes retry false and leaves isPurchaseUpdates untouched, unlike
        // queryPurchaseList.
        GlobalScope.launch(Dispatchers.Default) {
            queryIAPsPurchaseStatus(restored)
            querySubsPurchaseStatus(restored, false)
        }
    }

    override fun launchBilling(productId: String, type: TradeType, offerId: String?) {

        // The launch is abandoned without any callback when this value is null, finishing or
        // destroyed.
        val activity = com.google.android.play.core.appupdate.IIILLlIi1IilI_2.ILIi1L11I1l
        if (activity == null
            || activity.isFinishing
            || activity.isDestroyed) {
            return
        }

        // tradeType is set before the flow starts, because the purchase result is routed by it
        // when purchasesUpdatedCallback runs.
        this.tradeType = type
        val productDetails: Any? = when(type) {
            TradeType.Goods -> iapsProducts[productId]
            TradeType.Subs -> {
                subsProductId = productId
                // 指定了优惠则按优惠查找，否则取基础方案
                if (!offerId.isNullOrEmpty()) {
                    // With an offer ID, the matching entry in BillingStore.subsOffers is used.
                    // Without one, the BillingStore.subsPlans entry for the product is used. Both
                    // go through the type check below.
                    BillingStore.subsOffers[productId]?.firstOrNull { it.offerId == offerId }
                } else {
                    BillingStore.subsPlans[productId]
                }
            }
            TradeType.Entitled -> entitledProducts[productId]
        }
        productDetails?.let { detail ->
            GlobalScope.launch(Dispatchers.Default) {
                // Only ProductDetails and SubsSku values start a flow. A SubsSku is combined with
                // subsProductDetails and its own offer token, and the coroutine returns quietly if
                // subsProductDetails is still null or the value is of any other type.
                val productDetailsParams = when (detail) {
                    is ProductDetails -> BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(detail)
                        .build()
                    is SubsSku -> BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(subsProductDetails ?: return@launch)
                        .setOfferToken(detail.offerToken)
                        .build()
                    else -> return@launch
                }
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams))
                    .build()
                // The outcome arrives later through purchasesUpdatedListener, not through the
                // return value of this call.
                billingClient?.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    private fun queryProductList() {
        // 商品明细已全部查询过则不再查询
        if (!(isIAPsQueried && isSubsQueried && isEntitledQueried)) {
            GlobalScope.launch(Dispatchers.Default) {
                if (!isIAPsQueried) {
                    // The flag is set before the query suspends, so another queryProductList call
                    // made meanwhile does not start a duplicate query for that kind.
                    isIAPsQueried = true
                    queryIAPDetails()
                }
                if (!isSubsQueried) {
                    isSubsQueried = true
                    querySubsDetails()
                }
                if (!isEntitledQueried) {
                    isEntitledQueried = true
                    queryEntitledDetails()
                }
            }
        }
    }

    /**
     * A first or forced call resets the retry counter, cancels any earlier query job and starts a
     * new INAPP and SUBS query with retry enabled. Other calls come only from a failed
     * subscription query and repeat just the SUBS query.
     */
    private fun queryPurchaseList(isFirst: Boolean, force: Boolean = false) {
        // While isPurchaseUpdates is true, a non-forced call does nothing; force bypasses this
        // check.
        if (!isPurchaseUpdates || force) {
            if (isFirst || force) {
                queryPurchaseTimes = 0
                queryPurchaseJob?.cancel()
                queryPurchaseJob = GlobalScope.launch(Dispatchers.Default) {
                    isPurchaseUpdates = true
                    // force is passed on as the restored flag, so a forced refresh reports its
                    // results as restored.
                    queryIAPsPurchaseStatus(force)
                    querySubsPurchaseStatus(force, true)
                }
            } else {
                // Post-increment compares the old value: counts 0, 1 and 2 pass, so at most three
                // retries follow one failed query, and the fourth failure stops.
                if (queryPurchaseTimes++ < queryPurchaseMaxTimes) {
                    queryPurchaseJob = GlobalScope.launch(Dispatchers.Default) {
                        querySubsPurchaseStatus(false, true)
                    }
                }
            }
        }
    }

    suspend fun queryEntitledDetails() {
        // Returns without querying when init has not run or destroy has run.
        val billing = this.billingClient ?: return
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        // Every default entitlement ID is requested as INAPP. Play omits unknown IDs from the
        // result, so they never reach entitledMap.
        defaultEntitledMap.forEach { detail ->
            QueryProductDetailsParams.Product.newBuilder().apply {
                setProductId(detail.key)
                setProductType(BillingClient.ProductType.INAPP)
            }.build().apply {
                productList.add(this)
            }
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val productDetailsResult = billing.queryProductDetails(queryProductDetailsParams)

        // A non-OK response clears the queried flag so that the next queryProductList tries again.
        // An OK response with a null list leaves the flag set.
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsResult.productDetailsList?.forEach { productDetail ->
                if (productDetail.productType == BillingClient.ProductType.INAPP) {
                    handleEntitledDetails(productDetail)
                }
            }
        } else {
            isEntitledQueried = false
        }
    }

    suspend fun queryIAPDetails() {
        val billing = this.billingClient ?: return
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        defaultIAPMap.forEach { detail ->
            QueryProductDetailsParams.Product.newBuilder().apply {
                setProductId(detail.key)
                setProductType(BillingClient.ProductType.INAPP)
            }.build().apply {
                productList.add(this)
            }
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val productDetailsResult = billing.queryProductDetails(queryProductDetailsParams)

        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsResult.productDetailsList?.forEach { productDetail ->
                if (productDetail.productType == BillingClient.ProductType.INAPP) {
                    handleIAPDetails(productDetail)
                }
            }
        } else {
            isIAPsQueried = false
        }
    }

    suspend fun querySubsDetails() {
        val billing = this.billingClient ?: return
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        QueryProductDetailsParams.Product.newBuilder().apply {
            // Only the single product ID from the callback is queried. Its base plans and offers
            // are expanded in handleSubsDetails.
            setProductId(callback.getSubsProductId())
            setProductType(BillingClient.ProductType.SUBS)
        }.build().apply {
            productList.add(this)
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val productDetailsResult = billing.queryProductDetails(queryProductDetailsParams)

        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsResult.productDetailsList?.forEach { productDetail ->
                if (productDetail.productType == BillingClient.ProductType.SUBS) {
                    handleSubsDetails(productDetail)
                }
            }
        } else {
            isSubsQueried = false
        }
    }

    /**
     * 先查询商品，再查询购买状态
     */
    override fun queryProducts(force: Boolean) {
        // Details and purchases are launched as separate coroutines, so purchase handling does not
        // wait for the product details to arrive.
        queryProductList()
        queryPurchaseList(true, force)
    }

    fun queryIAPsPurchaseStatus(restored: Boolean) {
        val billing = this.callback
        // Returns before building the query when the client is null.
        val billingClient = this.billingClient ?: return

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        // 注册一个监听器
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            queryIAPsPurchaseStatusCallback(this, restored, billingResult, purchases)
        }
    }

    fun querySubsPurchaseStatus(restored: Boolean, retry: Boolean) {
        val billing = this.callback
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // 注册一个监听器
        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult , purchases ->
            querySubsPurchaseStatusCallback(this, restored, retry, billingResult, purchases)
        }
    }

    fun showManageSubscriptions() {
        // The Intent targets the Play Store package explicitly; if that package is missing,
        // startActivity throws and control goes to the catch.
        try { // 尝试唤醒应用市场客户端，进入订阅管理页
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/account/subscriptions")
                setPackage("com.android.vending")
            }
            // When this value is null, finishing or destroyed, nothing is opened and the fallback
            // is not used either.
            com.google.android.play.core.appupdate.IIILLlIi1IilI_2.ILIi1L11I1l?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) { // 失败时打开应用的商店详情页
            // Any exception from building or starting the Intent falls back to the app's store
            // page.
            openDefaultStore()
        }
    }

    private fun openDefaultStore() {
        try {
            com.google.android.play.core.appupdate.IIILLlIi1IilI_2.ILIi1L11I1l?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Uses the market scheme with the package name from AppConfig.current(). Any
                    // Throwable, including a missing store app, is swallowed.
                    val url = Uri.parse("market://details?id=" + AppConfig.current().packageName)
                    val marketIntent = Intent(Intent.ACTION_VIEW, url)
                    activity.startActivity(marketIntent)
                }
            }
        } catch (_: Throwable) {
            // 忽略
        }
    }

    override fun destroy() {
        // The connection is ended and the client is nulled so that later calls become no-ops until
        // init runs again.
        billingClient?.endConnection()
        billingClient = null
        // Resetting the flags and the counter makes the next queryProducts after a new init fetch
        // details and purchases from scratch.
        isIAPsQueried = false
        isSubsQueried = false
        isEntitledQueried = false
        isPurchaseUpdates = false
        queryPurchaseTimes = 0
    }
}
