package callbacks

import analytics.AppsFlyerAnalytics
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.facebook.u
import tracking.AnalyticsFacade

/**
 * SDK callbacks of the analytics set-up, by kind: 8 the AppsFlyer deep link listener and 24 the
 * AppsFlyer conversion listener (target: AppsFlyerAnalytics), 16 the Facebook SDK init callback
 * (target: FacebookRevenueTracker, which needs nothing once the SDK is ready).
 */
class CallbackRouter(val target: Any, val kind: Int) : DeepLinkListener, AppsFlyerConversionListener, u.InitializeCallback {

    /** A found AppsFlyer deep link goes to the attribution listener with its click event. */
    override fun onDeepLinking(result: DeepLinkResult) {
        if (kind != 8 || result.status != DeepLinkResult.Status.FOUND) return
        val deepLink = result.deepLink ?: return
        (target as AppsFlyerAnalytics).listener?.onDeepLinkReceived(deepLink.deepLinkValue, deepLink.clickEvent)
    }

    /**
     * Reports the conversion type (organic unless af_status says otherwise, with media source,
     * campaign, ad set and ad) as user properties, then passes the data on. Tracker errors are
     * swallowed so attribution never blocks the launch.
     */
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        if (kind != 24 || conversionData == null) return
        try {
            val status = conversionData["af_status"] as? String
            if (status != null && !status.equals("organic", ignoreCase = true)) {
                AnalyticsFacade.getTracker().trackConversion(
                    "non-organic",
                    conversionData["media_source"] as? String,
                    conversionData["campaign"] as? String,
                    conversionData["af_adset"] as? String,
                    conversionData["af_ad"] as? String,
                )
            } else {
                AnalyticsFacade.getTracker().trackConversion("organic", null, null, null, null)
            }
        } catch (e: Throwable) {
        }
        (target as AppsFlyerAnalytics).listener?.onConversionData(conversionData.toMutableMap())
    }

    override fun onConversionDataFail(error: String?) {
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
    }

    override fun onAttributionFailure(error: String?) {
    }

    override fun onInitialized() {
    }
}
