/*
 * Delivers a deep link stored in shared preferences to a listener, and sends analytics and
 * ad-revenue events to Firebase Analytics. application, listener and prefs start null and are set
 * from outside; while application is null both log calls do nothing, and while prefs is null no
 * link is read. handled becomes true once a stored value parses to a Uri, and
 * PrefsListenerObserver checks it to decide whether to look again.
 */
package app.tracking

import android.app.Application
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import tracking.AnalyticsSource
import tracking.ConversionListener
import tracking.EventSink

class DeepLinkAdTracker : EventSink {

    var application: Application? = null
    var listener: ConversionListener? = null
    var prefs: SharedPreferences? = null
    var handled = false

    val prefsListener = PrefsChangeListener(this, 0)

    fun handleDeepLink() {
        if (prefs?.contains("deeplink") == true) {
            val raw = prefs!!.getString("deeplink", null)
            // A value that fails to parse returns before handled is set, so the observer tries
            // again on the next start.
            val uri = runCatching { Uri.parse(raw) }.getOrNull() ?: return
            handled = true
            listener?.handleUri(uri)
        }
    }

    override val mode: Int get() = 4

    override fun logBundleEvent(type: Int, name: String, params: Bundle?, behavior: AnalyticsSource) {
        application?.let {
            FirebaseAnalytics.getInstance(it).logEvent(name, params)
        }
    }

    override fun logAdRevenue(
        index: Int,
        source: String?,
        adProvider: String?,
        valueUsd: Double,
        type: String,
        behavior: AnalyticsSource
    ) {
        application?.let {
            val bundle = Bundle().apply {
                putDouble(FirebaseAnalytics.Param.VALUE, valueUsd)
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                // A null ad provider is logged as an empty string, and a null source falls back to
                // the AD_IMPRESSION event name.
                putString(FirebaseAnalytics.Param.AD_SOURCE, adProvider ?: "")
                putString(FirebaseAnalytics.Param.AD_PLATFORM, type)
            }
            FirebaseAnalytics.getInstance(it).logEvent(
                source ?: FirebaseAnalytics.Event.AD_IMPRESSION,
                bundle
            )
        }
    }
}
