/*
 * Connects the app's BillingInterface to the Amazon in-app purchasing service. init builds default
 * price tables from the BillingCallbackImpl provider, publishes them to ProductCache and registers
 * one PurchasingListener; queryProducts then requests product data and purchase updates. Store
 * answers arrive through that listener, which fills iapsMap, subsMap and entitledMap from product
 * data and turns receipts into fulfillment notices, ProductCache flags and callback events posted
 * on the main dispatcher. Volatile flags record whether product data was requested and whether
 * purchase updates arrived, and they drive a bounded retry of the purchase-update request. init
 * must run before any query, and destroy resets the flags so the next queryProducts asks again.
 */
package com.melnelia.billing.amazon

import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import billing.ActionThrottle
import billing.BillingCallback
import billing.BillingInterface
import billing.BillingProductType
import billing.EntitledProduct
import billing.MediaBrowserImpl
import billing.ProductCache
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import com.google.android.play.core.appupdate.IIILLlIi1IilI_2
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import payment.BillingCallbackImpl
import kotlin.math.round

@Keep
class BillingAmazon : BillingInterface {

    val TAG = "BillingAmazon"

    /**
     * Set by init, so any path that reads it before init throws because it is lateinit.
     */
    lateinit var callback: BillingCallback
    /**
     * Latest coroutine that sent a purchase-update request; a first or forced query cancels it
     * before launching a new one.
     */
    private var queryPurchaseJob: Job? = null

    /**
     * Set before the product request is sent, so product data is requested once per init/destroy
     * cycle even when the store answer fails.
     */
    @Volatile
    var isQueriedProducts: Boolean = false

    /**
     * Becomes true only on a successful purchase-update response; while it is false, non-forced
     * queries and retries still send requests.
     */
    @Volatile
    var isPurchaseUpdates: Boolean = false

    /**
     * Decides whether a failed purchase-update response triggers another request; forced queries,
     * queryBillingStatus and destroy clear it.
     */
    @Volatile
    var isRetry: Boolean = false

    /**
     * Counts retries since the last first or forced query, checked against queryPurchaseMaxTimes.
     */
    @Volatile
    var queryPurchaseTimes: Int = 0

    /**
     * Consumables built from the latest store product data, keyed by product id; handleSKU
     * replaces the whole table on each response.
     */
    val iapsMap: MutableMap<String, MediaBrowserImpl> = mutableMapOf()

    val subsMap: MutableMap<String, ActionThrottle> = mutableMapOf()

    val entitledMap: MutableMap<String, EntitledProduct> = mutableMapOf()

    /**
     * Provider-configured products with reformatted prices; their keys feed the product request
     * and their rates divide store prices.
     */
    private val defaultIAPMap: MutableMap<String, MediaBrowserImpl> = mutableMapOf()

    private val defaultSubsMap: MutableMap<String, ActionThrottle> = mutableMapOf()

    private val defaultEntitledMap: MutableMap<String, EntitledProduct> = mutableMapOf()

    /**
     * With the post-increment check below, retries pass while the counter is 0, 1 or 2, so at most
     * three retries follow the first request.
     */
    private val queryPurchaseMaxTimes = 3

    var subsProductId = ""
    private var purchasingListener: PurchasingListener = object : PurchasingListener {
        override fun onUserDataResponse(response: UserDataResponse) {
        }

        // Failed product responses are dropped, and isQueriedProducts stays true, so no new
        // product request is made until destroy.
        override fun onProductDataResponse(response: ProductDataResponse) {
            if (response.requestStatus == ProductDataResponse.RequestStatus.SUCCESSFUL) {
                handleSKU(response.productData)
            }
        }

        // A direct purchase delivers one receipt and goes to the single-receipt overload.
        override fun onPurchaseResponse(response: PurchaseResponse) {
            if (response.requestStatus == PurchaseResponse.RequestStatus.SUCCESSFUL) {
                handleConsumablePurchase(response.receipt)
            }
        }

        // Success marks updates as received, which stops later non-forced requests; a failure
        // retries through the non-first branch only while isRetry is set.
        override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
            if (response.requestStatus == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
                isPurchaseUpdates = true
                handleConsumablePurchase(response.receipts)
            } else if (isRetry) {
                queryPurchaseList(isFirst = false)
            }
        }
    }

    /**
     * 初始化
     */
    override fun init(callback: BillingCallback) {
        val app = IIILLlIi1IilI_2.IliiL1LliI1i
        this.callback = callback
        // Throws ClassCastException for any other callback type; the provider supplies all three
        // default product tables.
        val provider = callback as BillingCallbackImpl
        // 初始化应用内商品页
        val iapMap = provider.getIapProducts()
        defaultIAPMap.clear()
        iapMap.forEach { (_, product) ->
            // 商品id
            val id = product.productId
            // 倍率
            val rate = product.rate
            // 价格字段
            val priceOrigin = product.price
            // 价格符号
            val priceSymbol = getPricePrefix(priceOrigin)
            // 价格-去掉字符的价格
            val priceStr = priceOrigin.replace(priceSymbol, "")
            // A price that does not parse after the prefix is removed counts as 0.
            val price = priceStr.toDoubleOrNull() ?: 0.0
            // 格式化的价格
            val formatPrice = priceSymbol + (round(price / rate * 100) / 100)
            // The copy keeps every other field of the configured product and only replaces
            // formatPriceSymbol.
            defaultIAPMap[id] = product.copy(
                formatPriceSymbol = formatPrice
            )
        }
        ProductCache.setDefaultIapMap(defaultIAPMap)
        // 初始化订阅页
        val defaultSubscribeMap = provider.getSubsProducts()
        defaultSubsMap.clear()
        // Same price conversion as above, applied to subscriptions.
        defaultSubscribeMap.forEach { (_, product) ->
            // 商品id
            val id = product.productId
            // 倍率
            val rate = product.rate
            // 价格字段
            val priceOrigin = product.price
            // 价格符号
            val priceSymbol = getPricePrefix(priceOrigin)
            // 价格-去掉字符的价格
            val priceStr = priceOrigin.replace(priceSymbol, "")
            val price = priceStr.toDoubleOrNull() ?: 0.0
            // 格式化的价格
            val formatPrice = priceSymbol + (round(price / rate * 100) / 100)
            defaultSubsMap[id] = product.copy(
                formatPriceSymbol = formatPrice
            )
        }
        ProductCache.setDefaultSubsMap(defaultSubsMap)
        // 初始化应用内商品
        val entitledSubscribeMap = provider.getEntitledProducts()
        defaultEntitledMap.clear()
        // Same price conversion again, applied to entitled products.
        entitledSubscribeMap.forEach { (_, product) ->
            // 商品id
            val id = product.productId
            // 倍率
            val rate = product.rate
            // 价格字段
            val priceOrigin = product.price
            // 价格符号
            val priceSymbol = getPricePrefix(priceOrigin)
            // 价格-去掉字符的价格
            val priceStr = priceOrigin.replace(priceSymbol, "")
            val price = priceStr.toDoubleOrNull() ?: 0.0
            // 格式化的价格
            val formatPrice = priceSymbol + (round(price / rate * 100) / 100)
            defaultEntitledMap[id] = product.copy(
                formatPriceSymbol = formatPrice
            )
        }
        ProductCache.setDefaultEntitledMap(defaultEntitledMap)

        // Listener registration comes last, after the callback and the default maps are in place,
        // because every listener path reads them.
        PurchasingService.enablePendingPurchases()
        PurchasingService.registerListener(app, purchasingListener)
    }

    /**
     * 查询本地可用商品列表
     */
    private fun queryProductList() {
        if (!isQueriedProducts) {
            isQueriedProducts = true
            // Keeps insertion order and drops ids that appear in more than one table.
            val hashSet = LinkedHashSet<String>()

            hashSet.addAll(
                defaultIAPMap.keys
            )

            // fails when init() has not set the callback yet
            callback as BillingCallbackImpl
            AppConfig.ensureInitialized()
            // This fixed id is always requested along with the configured ones; handleSubsDetails
            // returns early for it, so it never enters subsMap.
            hashSet.add(
                "fairytale_sub"
            )

            hashSet.addAll(
                defaultSubsMap.keys
            )

            hashSet.addAll(
                defaultEntitledMap.keys
            )
            if (hashSet.isNotEmpty()) {
                // The answer arrives asynchronously in onProductDataResponse.
                PurchasingService.getProductData(
                    hashSet
                )
            } else {
                isPurchaseUpdates = true
            }
        }
    }

    /**
     * 发起购买
     */
    override fun launchBilling(
        productId: String,
        type: BillingProductType,
        packageName: String?
    ) {
        if (type == BillingProductType.Subs) {
            subsProductId = productId
        }
        // The result comes back later through onPurchaseResponse, not as a return value.
        PurchasingService.purchase(
            productId
        )
    }

    /**
     * 查询购买
     */
    private fun queryPurchaseList(isFirst: Boolean, force: Boolean = false) {
        // A non-forced call does nothing once updates have arrived. A forced call always sends a
        // request and resets the retry state.
        if (!isPurchaseUpdates || force) {
            if (isFirst || force) {
                // A first query turns retries on and a forced one turns them off, so a failed
                // forced request is not repeated.
                this@BillingAmazon.isRetry = !force
                queryPurchaseTimes = 0
                queryPurchaseJob?.cancel()
                // The request is sent from an IO coroutine, and its answer still comes through the
                // listener.
                queryPurchaseJob = GlobalScope.launch(Dispatchers.IO) {
                    PurchasingService.getPurchaseUpdates(true)
                }
            } else if (!isPurchaseUpdates) {
                // The counter is compared before it grows: values 0, 1 and 2 send a request, and 3
                // stops.
                if (queryPurchaseTimes++ < queryPurchaseMaxTimes) {
                    queryPurchaseJob = GlobalScope.launch(Dispatchers.IO) {
                        PurchasingService.getPurchaseUpdates(true)
                    }
                }
            }
        }
    }

    /**
     * Sends the request directly, without the job or the counter, and turns retries off so a
     * failure here is not repeated.
     */
    override fun queryBillingStatus(restored: Boolean) {
        this.isRetry = false
        PurchasingService.getPurchaseUpdates(true)
    }

    /**
     * Product data goes out at most once per cycle, and the purchase-update request follows as a
     * first query.
     */
    override fun queryProducts(force: Boolean) {
        queryProductList()
        queryPurchaseList(isFirst = true, force = force)
    }

    /**
     * 释放资源
     */
    override fun destroy() {
        // Only the flags and the counter are reset; the listener stays registered and the product
        // tables keep their contents until the next product response.
        isRetry = false
        isQueriedProducts = false
        isPurchaseUpdates = false
        queryPurchaseTimes = 0
    }

    /**
     * 购买监听
     */
    private fun handleConsumablePurchase(receiptList: List<Receipt>) {
        val consumableProducts = ArrayList<String>()
        var hasSubs = false
        var hasEntitled = false
        for (receipt in receiptList) {
            // Canceled receipts are skipped entirely and are not fulfilled.
            if (!receipt.isCanceled) {
                when (receipt.productType) {
                    ProductType.CONSUMABLE -> {
                        consumableProducts.add(receipt.sku)
                    }

                    ProductType.SUBSCRIPTION -> {
                        hasSubs = true
                    }

                    ProductType.ENTITLED -> {
                        hasEntitled = true
                    }
                }
                // Every non-canceled receipt is marked fulfilled, whatever its type.
                PurchasingService.notifyFulfillment(receipt.receiptId, FulfillmentResult.FULFILLED)
            }
        }
        // Consumables are reported together in one callback, and the subscription and entitlement
        // events fire once however many receipts matched.
        if (consumableProducts.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.onConsumablePurchased(consumableProducts)
            }
        }
        if (hasSubs) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.onSubsStatusChanged(true)
            }
        }
        if (hasEntitled) {
            GlobalScope.launch(Dispatchers.Main) {
                callback.onEntitledStatusChanged(true)
            }
        }
        // Both flags are written even when false, so an update without an active subscription
        // receipt clears the cached subscribed state.
        ProductCache.setSubscribed(hasSubs)
        ProductCache.setEntitled(hasEntitled)
    }

    /**
     * Handles a single receipt from a direct purchase. Unlike the list version, an entitlement
     * reports onEntitledPurchased with its sku.
     */
    private fun handleConsumablePurchase(receipt: Receipt) {
        when (receipt.isCanceled) {
            false -> {
                when (receipt.productType) {
                    ProductType.ENTITLED -> {
                        // The cache is updated before the callback is posted, so the main-thread
                        // handler already sees the new state.
                        ProductCache.setEntitled(true)
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onEntitledPurchased(receipt.sku)
                        }
                    }

                    ProductType.SUBSCRIPTION -> {
                        ProductCache.setSubscribed(true)
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onSubsStatusChanged(true)
                        }
                    }

                    ProductType.CONSUMABLE -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onConsumablePurchased(listOf(receipt.sku))
                        }
                    }
                }
                // Only non-canceled receipts reach fulfillment.
                PurchasingService.notifyFulfillment(
                    receipt.receiptId,
                    FulfillmentResult.FULFILLED
                )
            }

            // Canceled receipts of every type only report onPurchaseCanceled.
            true -> {
                when (receipt.productType) {
                    ProductType.ENTITLED -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onPurchaseCanceled()
                        }
                    }

                    ProductType.SUBSCRIPTION -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onPurchaseCanceled()
                        }
                    }

                    ProductType.CONSUMABLE -> {
                        GlobalScope.launch(Dispatchers.Main) {
                            callback.onPurchaseCanceled()
                        }
                    }
                }
            }
        }
    }

    /**
     * 转化应用内数据
     */
    private fun handleIAPDetails(iapId: String, product: Product) {
        val defaultIAP = defaultIAPMap[iapId]
        // Products that are not configured use rate 1, so their prices pass through unchanged.
        val rate = defaultIAP?.rate ?: 1f
        // Converts the extracted price to micros, for example 4.99 becomes about 4,990,000; a null
        // result counts as 0.
        val priceAmountMicros = (extractPrice(product.price)
            ?: 0.0) * 1000000L
        // Divides by the rate and truncates with toLong, so rate 2 turns the example into about
        // 2,495,000.
        val amountMicros = (priceAmountMicros / rate).toLong()
        val priceOrigin = product.price ?: ""
        val priceSymbol = getPricePrefix(priceOrigin)
        // Parses the numeric part of the store string for display; if parsing fails it falls back
        // to priceAmountMicros, which is in micros.
        val formattedPrice = priceSymbol + (round(
            ((priceOrigin.replace(priceSymbol, "").toDoubleOrNull()
                ?: priceAmountMicros) / rate) * 100
        ) / 100)
        val originPrice = null
        // microsPriceAmount holds the store price in micros and priceAmountMicros holds it after
        // division by the rate.
        iapsMap[iapId] = MediaBrowserImpl(
            rate = rate,
            microsPriceAmount = priceAmountMicros.toLong(),
            priceAmountMicros = amountMicros,
            productId = iapId,
            price = priceOrigin,
            priceCurrencyCode = priceSymbol,
            formatPriceSymbol = formattedPrice,
            originPrice = originPrice,
            sku = product.sku
        )
    }

    /**
     * 转化应用内数据
     */
    private fun handleEntitledDetails(entitledId: String, product: Product) {
        // Same conversion as handleIAPDetails, with the rate taken from the configured entitled
        // products.
        val defaultEntitled = defaultEntitledMap[entitledId]
        val rate = defaultEntitled?.rate ?: 1f
        val priceAmountMicros = (extractPrice(product.price)
            ?: 0.0) * 1000000L
        val amountMicros = (priceAmountMicros / rate).toLong()
        val priceOrigin = product.price ?: ""
        val priceSymbol = getPricePrefix(priceOrigin)
        val formattedPrice = priceSymbol + (round(
            ((priceOrigin.replace(priceSymbol, "").toDoubleOrNull()
                ?: priceAmountMicros) / rate) * 100
        ) / 100)
        val originPrice = null
        entitledMap[entitledId] = EntitledProduct(
            rate = rate,
            microsPriceAmount = priceAmountMicros.toLong(),
            priceAmountMicros = amountMicros,
            productId = entitledId,
            price = priceOrigin,
            priceCurrencyCode = priceSymbol,
            formatPriceSymbol = formattedPrice,
            originPrice = originPrice,
            sku = product.sku
        )
    }

    /**
     * 转化订阅数据
     */
    private fun handleSubsDetails(subId: String, product: Product) {
        callback as BillingCallbackImpl
        AppConfig.ensureInitialized()
        // The fixed id that queryProductList adds is never stored as a subscription.
        if (subId == "fairytale_sub") {
            return
        }
        val defaultSub = defaultSubsMap[subId]
        val rate = defaultSub?.rate ?: 1f
        val priceAmountMicros = (extractPrice(product.price)
            ?: 0.0) * 1000000L
        val amountMicros = (priceAmountMicros / rate).toLong()
        val priceOrigin = product.price ?: ""
        val priceSymbol = getPricePrefix(priceOrigin)
        val formattedPrice = priceSymbol + (round(
            ((priceOrigin.replace(priceSymbol, "").toDoubleOrNull()
                ?: priceAmountMicros) / rate) * 100
        ) / 100)
        // An empty string stands in when the store gives no subscription period.
        val priceCycleCycle = product.subscriptionPeriod ?: ""
        subsMap[subId] = ActionThrottle(
            rate = rate,
            priceCycleCycle = priceCycleCycle,
            microsPriceAmount = priceAmountMicros.toLong(),
            priceAmountMicros = amountMicros,
            productId = subId,
            price = priceOrigin,
            priceCurrencyCode = priceSymbol,
            formatPriceSymbol = formattedPrice,
            sku = product.sku
        )
    }

    /**
     * 转化应用内数据
     */
    fun handleSKU(detailsList: Map<String, Product>) {
        // All three tables are cleared first, so products missing from this response disappear.
        iapsMap.clear()
        subsMap.clear()
        entitledMap.clear()
        detailsList.keys.forEach { productId ->
            val skuDetails = detailsList[productId]
            if (skuDetails != null) {
                when (skuDetails.productType) {
                    ProductType.ENTITLED -> {
                        handleEntitledDetails(
                            productId,
                            skuDetails
                        )
                    }

                    ProductType.SUBSCRIPTION -> {
                        handleSubsDetails(productId, skuDetails)
                    }

                    ProductType.CONSUMABLE -> {
                        handleIAPDetails(productId, skuDetails)
                    }
                }
            }
        }
        // Posted once per successful response, even when no product matched.
        GlobalScope.launch(Dispatchers.Main) {
            callback.onProductsUpdated()
        }
    }

    /**
     * 跳转订阅
     */
    fun showManageSubscriptions() {
        try {
            //amzn://apps/subscriptions
            val uri = Uri.parse("amzn://apps/subscriptions")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // Uses the activity only while it is neither finishing nor destroyed; otherwise
            // nothing is opened and no error is raised.
            IIILLlIi1IilI_2.ILIi1L11I1l?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity
                } else {
                    null
                }
            }?.let {
                it.startActivity(goToMarket)
            }
        } catch (e: Exception) {
            // Any exception, such as no app handling the amzn scheme, falls back to the store
            // listing for this package.
            openDefaultStore()
        }
    }

    private fun openDefaultStore() {
        try {
            // Needs the same live-activity check as above, and any error is swallowed.
            IIILLlIi1IilI_2.ILIi1L11I1l?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity
                } else {
                    null
                }
            }?.let {
                // Builds the listing link from the package name in AppConfig.
                val uri = Uri.parse("market://details?id=${AppConfig.getAppInfo().packageName}")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                it.startActivity(goToMarket)
            }
        } catch (e: Throwable) {
            //无异常处理
        }
    }
}
