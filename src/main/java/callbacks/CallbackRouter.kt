package callbacks

import analytics.AppsFlyerAnalytics
import app.colorsource.parcel.AppPreferences
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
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
     * Stores the AppsFlyer id as the af_user_id user property, reports the conversion type
     * (organic unless af_status says otherwise, with media source, campaign, ad set and ad) as user
     * properties and the organic_from_af flag, then answers a first launch. Tracker errors are
     * swallowed so attribution never blocks the launch.
     */
    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        if (kind != 24) return
        val appsFlyer = target as AppsFlyerAnalytics
        appsFlyer.application?.let { AppsFlyerLib.getInstance().getAppsFlyerUID(it) }?.let { AppPreferences.kv.putString("af_user_id", it) }
        if (conversionData == null) return
        try {
            val status = conversionData["af_status"] as? String
            if (status != null) AppPreferences.putBoolean("organic_from_af", status.equals("organic", ignoreCase = true))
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
        // Only a Boolean true counts. handled toggles: a first-launch payload seen while it is set
        // only clears it, and the next one is passed on again.
        if (conversionData["is_first_launch"] == true) {
            appsFlyer.handled = !appsFlyer.handled
            if (appsFlyer.handled) appsFlyer.listener?.onConversionData(conversionData.toMutableMap())
        }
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
