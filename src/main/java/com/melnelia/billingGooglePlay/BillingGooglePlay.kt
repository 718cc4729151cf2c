/*
 * Wraps the Play Billing client to sell one-time hint packs and one subscription with several base
 * plans, and keeps price data and purchase state for the rest of the app. init must run first: it
 * seeds default prices into ProductStore and builds the client, and queryBillingStatus then
 * connects and starts the detail and purchase queries. Product detail queries replace the defaults
 * with store prices scaled by a per-product local-currency ratio. Purchase queries and the
 * purchase listener consume one-time items and acknowledge subscriptions. Results reach the app
 * through ProductCallback on the main thread, and volatile flags keep a pending query from being
 * started again.
 */
package com.melnelia.billingGooglePlay

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import app.billing.purchase.updateIapProducts
import app.billing.purchase.updateSubsProducts
import billing.IapProduct
import billing.ProductCallback
import billing.ProductStore
import billing.ProductType
import billing.SubsProduct
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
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
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds one billing client and all cached product data. Most work is launched on GlobalScope, with
 * IO for Play calls and Main for callbacks and product updates.
 */
@Keep
class BillingGooglePlay {
    /**
     * Play ProductDetails for one-time products keyed by product id, filled only for items with a
     * positive price; launchBilling needs an entry here to buy goods.
     */
    private val iapsProducts = mutableMapOf<String, ProductDetails>()
    /**
     * Display data for one-time products built from Play details; only priced items are stored.
     */
    internal val iapsMap = mutableMapOf<String, IapProduct>()
    /**
     * Subscription display data keyed by base plan id, each carrying the offer token that
     * launchBilling passes to the billing flow.
     */
    internal val subsMap = mutableMapOf<String, SubsProduct>()
    /**
     * Built-in prices keyed by product id. Besides seeding ProductStore, they supply the currency
     * ratio used when Play prices arrive and the id list for queryIAPDetails.
     */
    internal val defaultIAPMap = mutableMapOf<String, IapProduct>()
    /**
     * Built-in subscription prices keyed by base plan id, also the source of each plan's currency
     * ratio.
     */
    internal val defaultSubsMap = mutableMapOf<String, SubsProduct>()
    private var billingClient: BillingClient? = null
    /**
     * Must be set by init before any result handler runs, since every handler reports through it.
     */
    internal lateinit var callback: ProductCallback
    private var subsPurchase: Purchase? = null
    /**
     * Details of the single subscription product; all base plans share it and differ only in offer
     * token.
     */
    private var subsProductDetails: ProductDetails? = null
    private var queryPurchaseJob: Job? = null
    /**
     * Set before a detail query starts and cleared when it fails, so repeated calls skip a query
     * in flight or done and retry a failed one.
     */
    @Volatile
    internal var isIAPsQueried = false
    @Volatile
    internal var isSubsQueried = false
    /**
     * True while a purchase query batch is pending; cleared when a purchase query returns a
     * non-zero code and in destroy. While true, queryPurchaseList returns at once.
     */
    @Volatile
    private var isPurchaseUpdates = false
    /**
     * Counts retries since the last immediate query; with queryPurchaseMaxTimes at 3, the
     * post-increment test allows three retries (counts 0, 1, 2).
     */
    @Volatile
    private var queryPurchaseTimes = 0
    private val queryPurchaseMaxTimes = 3
    /**
     * Set by the latest launchBilling; purchasesUpdatedListener reads it to choose between
     * consuming and acknowledging new purchases.
     */
    private var isPurchaseGoods = true
    private var subsProductId: String = ""

    /**
     * Each default holds a dollar price in micros and a local ratio, and its local micros are the
     * price divided by the ratio. Example: 5990000 / 0.5 gives 11980000, shown as $11.98. The
     * client is built here but not connected; queryBillingStatus does that.
     */
    fun init(context: Context, callback: ProductCallback) {
        this.callback = callback

        // Default one-time products and their local-currency ratios
        val iaps = LinkedHashMap<String, IapProduct>()
        val localMicros10 = (990000L / 1.0f).toLong()
        iaps["fairytale_10_hint"] = IapProduct(
            "fairytale_10_hint", "\$0.99", 990000L, localMicros10,
            "\$" + localMicros10 / 1000000f, 1.0f, ""
        )
        val localMicros25 = (1990000L / 1.0f).toLong()
        iaps["fairytale_25_hint"] = IapProduct(
            "fairytale_25_hint", "\$1.99", 1990000L, localMicros25,
            "\$" + localMicros25 / 1000000f, 1.0f, ""
        )
        val localMicros100 = (5990000L / 0.5f).toLong()
        iaps["fairytale_100_hint"] = IapProduct(
            "fairytale_100_hint", "\$5.99", 5990000L, localMicros100,
            "\$" + localMicros100 / 1000000f, 0.5f, ""
        )
        val localMicros250 = (9990000L / 0.39f).toLong()
        iaps["fairytale_250_hint"] = IapProduct(
            "fairytale_250_hint", "\$9.99", 9990000L, localMicros250,
            "\$" + localMicros250 / 1000000f, 0.39f, ""
        )
        // Clearing first keeps a repeated init from leaving old entries; copy replaces the
        // float-built local price string with the two-decimal form from getOriginFormattedPrice.
        defaultIAPMap.clear()
        for (product in iaps.values) {
            val originFormattedPrice =
                getOriginFormattedPrice(product.priceLocalAmountMicros, product.formattedPrice)
            defaultIAPMap[product.productId] = product.copy(localPrice = originFormattedPrice)
        }
        ProductStore.iapProducts.clear()
        ProductStore.iapProducts.putAll(defaultIAPMap)

        // Default subscription base plans and their local-currency ratios
        val subs = LinkedHashMap<String, SubsProduct>()
        val localMicrosWeek = (4990000L / 1.0f).toLong()
        subs["fairytale-sub-week"] = SubsProduct(
            "fairytale-sub-week", "P1W", "\$4.99", 4990000L, localMicrosWeek,
            "\$" + localMicrosWeek / 1000000f, 1.0f, ""
        )
        val localMicrosMonth = (9990000L / 0.5f).toLong()
        subs["fairytale-sub-month"] = SubsProduct(
            "fairytale-sub-month", "P1M", "\$9.99", 9990000L, localMicrosMonth,
            "\$" + localMicrosMonth / 1000000f, 0.5f, ""
        )
        // Example: 49990000 / 0.2 gives 249950000 local micros, formatted as $249.95.
        val localMicrosYear = (49990000L / 0.2f).toLong()
        subs["fairytale-sub-year"] = SubsProduct(
            "fairytale-sub-year", "P1Y", "\$49.99", 49990000L, localMicrosYear,
            "\$" + localMicrosYear / 1000000f, 0.2f, ""
        )
        defaultSubsMap.clear()
        for (product in subs.values) {
            val originFormattedPrice =
                getOriginFormattedPrice(product.priceLocalAmountMicros, product.formattedPrice)
            // Keyed by base plan id to match offer.basePlanId in handleSubsDetails.
            defaultSubsMap[product.basePlanId] = product.copy(localPrice = originFormattedPrice)
        }
        ProductStore.subsProducts.clear()
        ProductStore.subsProducts.putAll(defaultSubsMap)

        // The listener receives purchases made through launchBilling. With pending purchases
        // enabled, purchases can arrive pending, which the status handlers treat separately.
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Both calls only launch work and return at once.
     */
    fun queryProducts() {
        queryProductList()
        queryPurchaseList(true)
    }

    /**
     * Asks Play for every id in defaultIAPMap in one request. A non-zero response code clears
     * isIAPsQueried so a later queryProductList tries again.
     */
    suspend fun queryIAPDetails() {
        val billingClient = billingClient ?: return
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        defaultIAPMap.keys.forEach { productId ->
            val qp = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build()
            productList.add(qp)
        }
        val queryProduct = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // The suspending extension from the billing KTX library, so this coroutine waits for the
        // answer.
        val result = billingClient.queryProductDetails(queryProduct)

        if (result.billingResult.responseCode != 0) {
            isIAPsQueried = false
            return
        }
        result.productDetailsList?.let {
            for (productDetails in it) {
                // Only inapp items are passed on; handleIAPDetails drops those without a positive
                // price.
                if (productDetails.productType == "inapp") {
                    handleIAPDetails(productDetails)
                }
            }
        }
    }

    /**
     * Queries the single subscription product; its base plans are split out in handleSubsDetails.
     */
    suspend fun querySubsDetails() {
        val billingClient = billingClient ?: return
        val productList = mutableListOf<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("fairytale_sub")
                .setProductType("subs")
                .build()
        )
        val queryProduct = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val result = billingClient.queryProductDetails(queryProduct)
        if (result.billingResult.responseCode != 0) {
            isSubsQueried = false
            return
        }
        result.productDetailsList?.let {
            for (productDetails in it) {
                if (productDetails.productType == "subs") {
                    handleSubsDetails(productDetails)
                }
            }
        }
    }

    /**
     * Connects off the main thread and, once setup returns OK, starts the detail queries and a
     * subscription status check. startConnection is forwarded as the queryProductDetails flag
     * given to onSubsUpdated. Nothing happens on failed setup or disconnect.
     */
    fun queryBillingStatus(startConnection: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            val client = billingClient ?: return@launch
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) {
                        queryProductList()
                        querySubsPurchaseStatus(startConnection)
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        }
    }

    fun queryIAPsPurchaseStatus() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build()
        billingClient?.queryPurchasesAsync(params) { billingResult, purchaseList ->
            queryIAPsPurchaseStatusResult(this, billingResult, purchaseList)
        }
    }

    /**
     * Consumes every purchase except those already purchased and acknowledged, pending ones
     * included. Results arrive as onGoodsPurchased or onGoodsPurchaseFailed with
     * queryProductDetails false. A failed query only clears isPurchaseUpdates so a later
     * queryPurchaseList can run.
     */
    private fun queryIAPsPurchaseStatusResult(
        billing: BillingGooglePlay,
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        if (billingResult.responseCode == 0) {
            purchaseList.forEach { purchase ->
                if (purchase.purchaseState == 1) {
                    if (!purchase.isAcknowledged) {
                        billing.consumeIAPs(purchase, false)
                    }
                } else {
                    billing.consumeIAPs(purchase, false)
                }
            }
        } else {
            billing.isPurchaseUpdates = false
        }
    }

    /**
     * The flag is passed through to the callback and also decides whether a failed query retries.
     */
    fun querySubsPurchaseStatus(queryProductDetails: Boolean) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        billingClient?.queryPurchasesAsync(params) { billingResult, purchaseList ->
            querySubsPurchaseStatusResult(this, queryProductDetails, billingResult, purchaseList)
        }
    }

    private fun querySubsPurchaseStatusResult(
        billing: BillingGooglePlay,
        queryProductDetails: Boolean,
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        if (billingResult.responseCode == 0) {
            if (purchaseList.isNotEmpty()) {
                // The first purchased and acknowledged item marks the subscription active and ends
                // the loop. Other items go to acknowledgement, which reports on its own, and
                // subsActivated is left unchanged if none is active.
                for (item in purchaseList) {
                    val result = billing.handleSubsPurchaseStatus(item, queryProductDetails)
                    if (result) {
                        subsPurchase = item
                        ProductStore.subsActivated = true
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onSubsUpdated(queryProductDetails)
                        }
                        return
                    }
                }
            } else {
                // No purchases at all means no subscription, so the flag is cleared before
                // notifying.
                ProductStore.subsActivated = false
                GlobalScope.launch(Dispatchers.Main) {
                    callback.onSubsUpdated(queryProductDetails)
                }
            }
        } else {
            // The flag must be cleared before the retry, or queryPurchaseList would return at its
            // first check. Only non-detail queries retry, each through the capped counter.
            billing.isPurchaseUpdates = false
            if (!queryProductDetails) {
                billing.queryPurchaseList(false)
            }
        }
    }

    /**
     * queryProducts only starts async queries, so the lookups below use what was cached before,
     * and an absent id launches nothing. For goods the id is a product id in iapsProducts; for
     * subscriptions it is a base plan id in subsMap, whose offer token picks the plan within
     * subsProductDetails.
     */
    fun launchBilling(activity: Activity, productId: String, type: ProductType) {
        queryProducts()
        // Set before the lookup so purchasesUpdatedListener treats this flow's result by type.
        isPurchaseGoods = type == ProductType.Goods
        val productDetails: Any = if (isPurchaseGoods) {
            iapsProducts[productId]
        } else {
            subsProductId = productId
            subsMap[productId]
        } ?: return
        GlobalScope.launch(Dispatchers.IO) {
            // A ProductDetails value means goods; otherwise it is the SubsProduct taken from
            // subsMap.
            val productDetailsParams = if (productDetails is ProductDetails) {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            } else {
                val details = subsProductDetails ?: return@launch
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken((productDetails as SubsProduct).offerToken)
                    .build()
            }
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()
            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Subscription details are fetched before one-time details in one coroutine, each followed by
     * a main-thread product update. Flags are set before querying so overlapping calls skip work
     * already started.
     */
    private fun queryProductList() {
        if (!isIAPsQueried || !isSubsQueried) {
            GlobalScope.launch(Dispatchers.IO) {
                if (!isSubsQueried) {
                    isSubsQueried = true
                    querySubsDetails()
                    withContext(Dispatchers.Main) { updateSubsProducts() }
                }
                if (!isIAPsQueried) {
                    isIAPsQueried = true
                    queryIAPDetails()
                    withContext(Dispatchers.Main) { updateIapProducts() }
                }
            }
        }
    }

    /**
     * now = true resets the retry count and cancels an earlier launch job before querying; now =
     * false is the retry path, allowed while the count is below queryPurchaseMaxTimes. The job
     * only dispatches the two async queries, so cancelling it does not stop queries already sent.
     */
    fun queryPurchaseList(now: Boolean) {
        if (isPurchaseUpdates) return
        if (now) {
            queryPurchaseTimes = 0
            queryPurchaseJob?.cancel()
            queryPurchaseJob = GlobalScope.launch(Dispatchers.IO) {
                isPurchaseUpdates = true
                querySubsPurchaseStatus(false)
                queryIAPsPurchaseStatus()
            }
        } else {
            // Retry a limited number of times after a failed purchase query
            if (queryPurchaseTimes++ < queryPurchaseMaxTimes) {
                queryPurchaseJob = GlobalScope.launch(Dispatchers.IO) {
                    isPurchaseUpdates = true
                    querySubsPurchaseStatus(false)
                    queryIAPsPurchaseStatus()
                }
            }
        }
    }

    /**
     * Example: Play reports 5990000 micros as $5.99 for fairytale_100_hint with ratio 0.5, so
     * local micros are 11980000 and localPrice is $11.98, while formattedPrice keeps Play's
     * string. An unknown id uses ratio 1.0, and a missing offer gives 0 micros, so the item is
     * dropped.
     */
    private fun handleIAPDetails(productDetails: ProductDetails) {
        val originPricing = productDetails.oneTimePurchaseOfferDetails
        val formattedPrice = originPricing?.formattedPrice ?: ""
        val currencyRatio =
            defaultIAPMap[productDetails.productId]?.localCurrencyRatio ?: 1.0f
        val priceAmountMicros = originPricing?.priceAmountMicros ?: 0L
        val localPriceAmountMicros = (priceAmountMicros / currencyRatio).toLong()
        val productId = productDetails.productId

        val googlePlayPrice = getFormattedPrice(priceAmountMicros, formattedPrice)
        val localPrice = getOriginFormattedPrice(localPriceAmountMicros, formattedPrice)

        val item = IapProduct(
            productId = productId,
            formattedPrice = googlePlayPrice,
            priceAmountMicros = priceAmountMicros,
            priceLocalAmountMicros = localPriceAmountMicros,
            localPrice = localPrice,
            localCurrencyRatio = currencyRatio,
            offerToken = ""
        )

        if (priceAmountMicros > 0) {
            iapsMap[productId] = item
            iapsProducts[productDetails.productId] = productDetails
        }
    }

    /**
     * Stores the product details for launchBilling, then builds one SubsProduct per offer from its
     * first pricing phase, keyed by base plan id. Offers without phases or with zero price are
     * skipped; if several offers share a base plan, the last one processed wins.
     */
    private fun handleSubsDetails(productDetails: ProductDetails) {
        val subOfferDetailsList = productDetails.subscriptionOfferDetails
        subOfferDetailsList?.let {
            subsProductDetails = productDetails
            for (offer in it) {
                if (offer.pricingPhases.pricingPhaseList.isEmpty()) continue
                val originPricePhase = offer.pricingPhases.pricingPhaseList[0]
                val formattedPrice = originPricePhase.formattedPrice
                val currencyRatio =
                    defaultSubsMap[offer.basePlanId]?.localCurrencyRatio ?: 1.0f
                val priceAmountMicros = originPricePhase.priceAmountMicros
                val localPriceAmountMicros = (priceAmountMicros / currencyRatio).toLong()

                val productId = offer.basePlanId
                val billingPeriod = originPricePhase.billingPeriod

                val googlePlayPrice = getFormattedPrice(priceAmountMicros, formattedPrice)
                val localPrice = getOriginFormattedPrice(localPriceAmountMicros, formattedPrice)

                val item = SubsProduct(
                    basePlanId = productId,
                    billingPeriod = billingPeriod,
                    formattedPrice = googlePlayPrice,
                    priceAmountMicros = priceAmountMicros,
                    priceLocalAmountMicros = localPriceAmountMicros,
                    localPrice = localPrice,
                    localCurrencyRatio = currencyRatio,
                    offerToken = offer.offerToken
                )
                if (priceAmountMicros > 0) subsMap[productId] = item
            }
        }
    }

    /**
     * Ends the connection and resets the query flags and retry count so a later queryBillingStatus
     * starts fresh; the cached maps keep their contents.
     */
    fun destroy() {
        billingClient?.endConnection()
        isIAPsQueried = false
        isSubsQueried = false
        isPurchaseUpdates = false
        queryPurchaseTimes = 0
    }

    /**
     * Returns true only for a purchased, acknowledged subscription. Purchased but unacknowledged,
     * pending (2) and unspecified (0) states go to acknowledgeSubscription and return false; their
     * outcome arrives later through onSubsUpdated.
     */
    private fun handleSubsPurchaseStatus(ps: Purchase, queryProductDetails: Boolean): Boolean {
        if (ps.purchaseState == 1) {
            // acknowledge the purchase
            if (!ps.isAcknowledged) {
                acknowledgeSubscription(ps, queryProductDetails)
            } else {
                return true
            }
        } else if (ps.purchaseState == 2 || ps.purchaseState == 0) {
            acknowledgeSubscription(ps, queryProductDetails)
        }
        return false
    }

    /**
     * Consuming removes ownership so the item can be bought again; the outcome goes to
     * consumeIAPsResult.
     */
    private fun consumeIAPs(purchase: Purchase, queryProductDetails: Boolean) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val billing = billingClient ?: return
        billing.consumeAsync(consumeParams) { billingResult, token ->
            consumeIAPsResult(purchase, this, queryProductDetails, billingResult, token)
        }
    }

    /**
     * On success reports the purchase quantity and a copy of its product ids, made before
     * switching threads. Any failure code becomes onGoodsPurchaseFailed.
     */
    private fun consumeIAPsResult(
        purchase: Purchase,
        billing: BillingGooglePlay,
        queryProductDetails: Boolean,
        billingResult: BillingResult,
        token: String
    ) {
        if (billingResult.responseCode == 0) {
            // send product update
            val quantity = purchase.quantity
            val list = ArrayList<String>()
            list.addAll(purchase.products)
            GlobalScope.launch(Dispatchers.Main) {
                billing.callback.onGoodsPurchased(quantity, list, queryProductDetails)
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                billing.callback.onGoodsPurchaseFailed(queryProductDetails)
            }
        }
    }

    /**
     * Acknowledges by purchase token; without a client no callback is made.
     */
    private fun acknowledgeSubscription(purchase: Purchase, queryProductDetails: Boolean) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val billing = billingClient ?: return
        billing.acknowledgePurchase(acknowledgePurchaseParams) { result ->
            acknowledgeSubscriptionResult(this, purchase, queryProductDetails, result)
        }
    }
    /**
     * Only a successful acknowledgement marks the subscription active, but onSubsUpdated is sent
     * either way so the app can refresh.
     */
    private fun acknowledgeSubscriptionResult(
        billing: BillingGooglePlay,
        purchase: Purchase,
        queryProductDetails: Boolean,
        result: BillingResult
    ) {
        if (result.responseCode == 0) {
            billing.subsPurchase = purchase
            ProductStore.subsActivated = true
        }
        GlobalScope.launch(Dispatchers.Main) {
            billing.callback.onSubsUpdated(queryProductDetails)
        }
    }

    /**
     * isPurchaseGoods picks consuming for goods, reported with queryProductDetails true, or
     * acknowledgement for subscriptions. Canceled or failed flows and null lists are ignored.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        if (billingResult.responseCode == 0 && list != null) {
            for (purchase in list) {
                if (isPurchaseGoods) {
                    consumeIAPs(
                        purchase,
                        true
                    )
                } else {
                    acknowledgeSubscription(purchase, false)
                }
            }
        }
    }

    /**
     * Returns the first run of digits and dots not touching other digits, with an optional leading
     * $. "$4.99" gives 4.99; text with no such run, or a run that is not a valid number, gives
     * null.
     */
    fun extractPrice(input: String): Double? {
        val regex = Regex("(?<!\\d)\\$?([\\d.]+)(?!\\d)")
        return regex.find(input)?.groupValues?.get(1)?.toDoubleOrNull()
    }

    /**
     * Play's string is returned unchanged when present; otherwise the micros become a two-decimal
     * amount, so 990000 with a blank string gives 0.99.
     */
    fun getFormattedPrice(priceAmountMicros: Long, formattedPrice: String?): String {
        return if (formattedPrice.isNullOrBlank()) {
            val price = BigDecimal.valueOf(priceAmountMicros, 6)
            return price.setScale(
                2, RoundingMode.HALF_UP
            ).toString()
        } else {
            return formattedPrice
        }
    }

    // Keeps the currency prefix of formattedPrice and appends the amount with two decimals
    fun getOriginFormattedPrice(priceAmountMicros: Long, formattedPrice: String?): String {
        // The scan walks back from the end over digits and dots, and everything before them is the
        // currency. "$5.99" stops at index 0, so currency is "$" and 11980000 micros give $11.98.
        // If the string is all digits or ends in a non-digit, currency stays empty and only the
        // amount is returned.
        val price = BigDecimal.valueOf(priceAmountMicros, 6)
        var currency = ""
        if (formattedPrice != null) {
            val chars = formattedPrice.toCharArray()
            val endIdx = chars.size - 1
            var startIdx = endIdx
            while (startIdx > -1) {
                if (Character.isDigit(chars[startIdx]) || chars[startIdx] == '.') {
                    startIdx--
                    continue
                } else {
                    break
                }
            }
            if (startIdx != -1 && (startIdx + 1) <= endIdx)
                currency = formattedPrice.substring(0, startIdx + 1)
        }
        return currency + price.setScale(
            2, RoundingMode.HALF_UP
        )
    }
}
