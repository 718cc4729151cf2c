// Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx): no Play store
// here. The client connects, answers product-details queries from its own small price list, a
// launched purchase flow with the user's cancel, and purchase queries with what the store holds:
// nothing, unless a test's own call adds to BillingClient.purchases. It grants nothing by itself.
// Only the members the app calls; answers come on the main thread, as the library's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.math.BigDecimal
import java.util.UUID

// Response codes: OK 0, USER_CANCELED 1, SERVICE_DISCONNECTED -1, ITEM_NOT_OWNED 8.
class BillingResult(val responseCode: Int)

/** A purchased product (state PURCHASED, 1), made only by a test's own call. */
class Purchase(val productType: String, productId: String, val quantity: Int = 1) {
    val products = listOf(productId)
    val purchaseToken = UUID.randomUUID().toString()
    /**
     * Always PURCHASED here; a real Purchase can also be PENDING (2).
     */
    val purchaseState = 1
    var isAcknowledged = false
        internal set
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long)
    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val billingPeriod: String)
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class ConsumeParams(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = ConsumeParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String) = apply { this.offerToken = offerToken }
            fun build() = ProductDetailsParams(
                requireNotNull(productDetails) { "ProductDetails is required for constructing ProductDetailsParams." },
                offerToken
            )
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

// The store's own price list: one-time products, and each subscription's base plans.
private val IAP_PRICES = mapOf(
    "fairytale_10_hint" to 1_090_000L,
    "fairytale_25_hint" to 2_190_000L,
    "fairytale_100_hint" to 6_490_000L,
    "fairytale_250_hint" to 10_990_000L
)
private val SUBS_PRICES = mapOf(
    "fairytale_sub" to listOf(
        Triple("fairytale-sub-week", "P1W", 5_490_000L),
        Triple("fairytale-sub-month", "P1M", 10_990_000L),
        Triple("fairytale-sub-year", "P1Y", 54_990_000L)
    )
)

/**
 * Prices always read in euros with two decimals here, for example 1_090_000 micros gives €1.09;
 * the real store formats them in the user's currency and locale.
 */
private fun price(micros: Long) = "€" + BigDecimal.valueOf(micros, 6).setScale(2)

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    // The context is ignored here; the real client uses it to bind to the Play Billing service.
    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing here, and build never checks for it, while the real builder refuses to
         * build a client whose pending-purchase support was not enabled.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    companion object {
        /** What the store holds for this user: nothing, unless a test's own call adds a purchase. */
        val purchases = mutableListOf<Purchase>()

        fun newBuilder(context: Context) = Builder(context)
    }

    @Volatile
    private var ready = false
    private val main = Handler(Looper.getMainLooper())

    private fun result(found: Boolean = true) = BillingResult(if (!ready) -1 else if (found) 0 else 8)

    fun startConnection(listener: BillingClientStateListener) {
        // The client counts as connected at once and setup always reports OK, and
        // onBillingServiceDisconnected is never called; the real client binds to the Play service
        // and can report an error or lose the connection.
        ready = true
        main.post { listener.onBillingSetupFinished(result()) }
    }

    fun endConnection() {
        ready = false
    }

    internal fun productDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
        result(),
        params.productList.mapNotNull { product ->
            val id = product.productId
            if (product.productType == "subs") SUBS_PRICES[id]?.let { plans ->
                ProductDetails(id, "subs", null, plans.map { (plan, period, micros) ->
                    ProductDetails.SubscriptionOfferDetails(plan, "$id/$plan",
                        ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price(micros), micros, period))))
                })
            } else IAP_PRICES[id]?.let {
                ProductDetails(id, "inapp", ProductDetails.OneTimePurchaseOfferDetails(price(it), it), null)
            }
        }.takeIf { ready }
    )

    /** The flow opens and the user cancels it: nothing is bought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (ready) main.post {
            val products = params.productDetailsParamsList.joinToString { "${it.productDetails.productId} ${it.offerToken ?: ""}" }
            Log.i("BillingClient", "Purchase flow for $products: cancelled by the user")
            listener.onPurchasesUpdated(BillingResult(1), null)
        }
        return result()
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        main.post {
            listener.onQueryPurchasesResponse(result(), purchases.filter { ready && it.productType == params.productType })
        }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        main.post {
            val owned = ready && purchases.removeAll { it.purchaseToken == params.purchaseToken }
            listener.onConsumeResponse(result(owned), params.purchaseToken)
        }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post {
            val purchase = purchases.find { ready && it.purchaseToken == params.purchaseToken }
            purchase?.isAcknowledged = true
            listener.onAcknowledgePurchaseResponse(result(purchase != null))
        }
    }
}

/** billing-ktx's suspending product-details query. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = productDetails(params)
