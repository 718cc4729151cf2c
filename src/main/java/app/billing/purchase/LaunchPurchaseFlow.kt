/*
 * Builds billing flow params for either a one-time product or a subscription, then launches the
 * purchase flow on the main dispatcher. Control runs from connecting, to choosing a branch by
 * isPurchaseGoods, to filling and checking one product params object, to wrapping it in a list.
 * Replacement data for an existing subscription may then be added before build. Every failure ends
 * the call silently through runCatching or an early return, so callers get no error signal.
 */
package app.billing.purchase

import ads.AdCallbacks
import android.app.Activity
import android.text.TextUtils
import billing.ProductStore
import billing.SubsProduct
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melnelia.billingGooglePlay.BillingGooglePlay
import com.google.android.gms.internal.play_billing.zzaa
import flow.FlowParamsBuilder
import kotlinx.coroutines.Dispatchers
import params.UpdateParamsBuilder

internal suspend fun BillingGooglePlay.launchPurchaseFlow(
    productParams: Any,
    activity: Activity,
) {
    return runCatching {
        // A null billingClient skips the connect and the flow still continues.
        billingClient?.let { BillingConnector.connect(it) }
        // This return is non-local because runCatching is inline, so an exception while reading
        // isPurchaseGoods exits launchPurchaseFlow itself.
        val isPurchaseGoods = runCatching { isPurchaseGoods }
            .getOrElse { return }
        val productDetailsParams = runCatching {
            if (!isPurchaseGoods) {
                // Without subsProductDetails the block yields null, and the elvis below returns
                // without launching.
                val productDetails = subsProductDetails
                if (productDetails == null) {
                    null
                } else {
                    // A productParams that is not a SubsProduct throws here, and the inner
                    // runCatching turns that into a silent return.
                    val product = productParams as SubsProduct
                    val offerToken = product.offerToken
                    com.moloco.sdk.internal.db.e(0).also {
                        it.b = productDetails
                        val oneTimeOfferToken = productDetails.a()?.d
                        if (oneTimeOfferToken != null) {
                            it.c = oneTimeOfferToken
                        }
                        // A null offerToken throws at !! and an empty one throws here, both caught
                        // the same way; when the check passes, c is set to offerToken, replacing
                        // any value taken from the details just above.
                        if (TextUtils.isEmpty(offerToken!!)) {
                            throw IllegalArgumentException("offerToken can not be empty")
                        }
                        it.c = offerToken
                    }
                }
            } else {
                // For one-time goods productParams must itself be a ProductDetails, and c is
                // filled only when a token is found.
                val product = productParams as ProductDetails
                com.moloco.sdk.internal.db.e(0).also {
                    it.b = product
                    val offerToken = product.a()?.d
                    if (offerToken != null) {
                        it.c = offerToken
                    }
                }
            }
        }.getOrElse {
            return
        } ?: return
        zzaa.zzc(
            productDetailsParams.b as ProductDetails?,
            "ProductDetails is required for constructing ProductDetailsParams."
        )
        // The offer-token check runs only when the details' h is non-null.
        if ((productDetailsParams.b as ProductDetails).h != null) {
            zzaa.zzc(
                productDetailsParams.c as String?,
                "offerToken is required for constructing ProductDetailsParams for subscriptions."
            )
        }
        val productDetailsParamsList = listOf(com.android.billingclient.api.e(productDetailsParams))
        // The update path applies only to a subscription purchase while ProductStore.isSubscribed
        // is true and subsPurchase is set.
        val isUpdate = !this.isPurchaseGoods && ProductStore.isSubscribed && subsPurchase != null
        val billingFlowParams = FlowParamsBuilder()
        // Default update params are attached before the branch, so a plain purchase still carries
        // them.
        val defaultUpdateParams = com.android.billingclient.api.f_2()
        defaultUpdateParams.d = 0
        defaultUpdateParams.c = true
        billingFlowParams.subscriptionUpdateParams = defaultUpdateParams
        billingFlowParams.productDetailsParamsList = ArrayList(productDetailsParamsList)
        billingFlowParams.productDetailsSet = true
        if (isUpdate) {
            val purchase: Purchase = subsPurchase!!
            val oldPurchaseToken = purchase.c()
            // Because isEmpty(null) is true, hasExternalTransactionId is false, so the first throw
            // cannot fire; an empty old token reaches the second throw, which the outer
            // runCatching swallows.
            val hasOldPurchase = !TextUtils.isEmpty(oldPurchaseToken) || !TextUtils.isEmpty(null)
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            if (!hasOldPurchase && !hasExternalTransactionId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            }
            val subscriptionUpdateParams = UpdateParamsBuilder(1).apply {
                this.purchaseToken = oldPurchaseToken
                this.replacementMode = 3
                this.externalTransactionId = null
            }
            // Copies the builder's token, mode and transaction id into a fresh object that
            // replaces the defaults set above.
            billingFlowParams.subscriptionUpdateParams = com.android.billingclient.api.f_2().apply {
                a = subscriptionUpdateParams.purchaseToken as String?
                d = subscriptionUpdateParams.replacementMode
                b = subscriptionUpdateParams.externalTransactionId as String?
            }
        }
        // The built params go to AdCallbacks.launchOn together with the Main dispatcher.
        AdCallbacks.launchOn(
            Dispatchers.Main,
            LaunchBillingFlow(
                plugin = this,
                activity = activity,
                billingFlowParams = billingFlowParams.build()
            )
        )
    }.getOrElse {
        // Failures are ignored; no purchase flow is launched.
    }
}
