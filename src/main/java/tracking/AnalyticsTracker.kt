/*
 * Routes analytics events and ad revenue to up to four sinks (ThinkingData, DeepLinkAdTracker,
 * AppsFlyer and Facebook), and passes their deep-link and conversion callbacks on to one listener.
 * initialize builds the sinks and wires them to this object, and bind adds lifecycle observers.
 * logBundleEvent and logAdRevenue pick sinks from a mode value. sendBundleEvent and sendRevenue
 * then ask shouldSend whether the event may go out, before calling the sink and echoing the event
 * to DebugLog.
 */
package tracking

import activation.AppActivator
import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import analytics.AppsFlyerAnalytics
import callbacks.CallbackRouter
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.appsflyer.AppsFlyerLib
import com.melnelia.framework.jni.ColorJNI
import com.facebook.internal.g1_2
import com.facebook.m0_2
import com.facebook.u
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import app.startup.AppConfig
import crashshield.CrashGuard
import app.debuglog.DebugLog
import app.analytics2.FacebookRevenueTracker
import app.tracking.DeepLinkAdTracker
import app.tracking.PrefsListenerObserver
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone
import app.lifecycle2.LifecycleBinder
import org.json.JSONObject
import app.storage.AnalyticsLogger
import thinkingtracking.ThinkingDataHolder

class AnalyticsTracker : EventSink, ConversionListener {
    /**
     * Sink fields stay null until initialize sets them, in the order deep link, ThinkingData,
     * AppsFlyer, Facebook. Routing and bind skip any field that is still null.
     */
    var deepLinkHandler: DeepLinkAdTracker? = null
    var appsFlyerHandler: AppsFlyerAnalytics? = null
    var thinkingDataHolder: ThinkingDataHolder? = null
    var facebookHandler: FacebookRevenueTracker? = null
    var listener: ConversionListener? = null
    /**
     * AnalyticsLogger store from TrackerFactory.tracker, built on the first AppLifecycle check.
     * shouldSend keeps AppLifecycle keys there rather than in this object.
     */
    val lazyCache: Lazy<Any> = lazy(TrackerFactory.tracker)
    /**
     * Keys, in the form mode_event, of ActivityLifecycle events this instance has already allowed.
     * They last only as long as the object.
     */
    val activityTracked: MutableList<String> = mutableListOf()

    override fun handleUri(uri: Uri) {
        this.listener?.handleUri(uri)
    }

    /**
     * Writes attribution as user properties: a te_ads_object JSON on ThinkingData and separate
     * Firebase properties, skipping each null argument. The names differ between the two; for
     * example, adset becomes campaign_name in ThinkingData but campaign in Firebase.
     */
    fun trackConversion(conversionType: String, campaign: String?, adset: String?, ad: String?, gclid: String?) {
        this.thinkingDataHolder?.sdk?.let { sdk ->
            val teAdsObject = JSONObject().apply {
                put("conversion", conversionType)
                campaign?.let { put("media_source", it) }
                adset?.let { put("campaign_name", it) }
                ad?.let { put("ad_group_name", it) }
                gclid?.let { put("ad_name", it) }
            }
            val userData = JSONObject().apply {
                put("te_ads_object", teAdsObject)
            }
            sdk.user_set(userData)
        }
        // Firebase needs a Context, so these properties are set only after initialize has given
        // the deep-link tracker the application. app_type is always set at that point.
        this.deepLinkHandler?.application?.let { context ->
            FirebaseAnalytics.getInstance(context).setUserProperty("app_type", conversionType)
            adset?.let { FirebaseAnalytics.getInstance(context).setUserProperty("campaign", it) }
            gclid?.let { FirebaseAnalytics.getInstance(context).setUserProperty("creative", it) }
            campaign?.let { FirebaseAnalytics.getInstance(context).setUserProperty("media_source", it) }
            ad?.let { FirebaseAnalytics.getInstance(context).setUserProperty("ad_set", it) }
        }
        this.appsFlyerHandler?.let { }
        this.facebookHandler?.let { }
    }

    override fun onConversionData(data: MutableMap<String, Any>) {
        this.listener?.onConversionData(data)
    }

    override fun onDeepLinkReceived(deepLinkValue: String?, jsonObject: JSONObject) {
        this.listener?.onDeepLinkReceived(deepLinkValue, jsonObject)
    }

    fun setTrackLogEnabled(enabled: Boolean) {
        if (this.thinkingDataHolder != null) {
            ThinkingAnalyticsSDK.enableTrackLog(enabled)
        }
    }

    /**
     * Must run before events can reach any sink. Each sink is stored only after it is set up, so a
     * throw partway through leaves the later sinks null.
     */
    fun initialize(context: Application) {
        val deepLinkInstance = DeepLinkAdTracker()
        deepLinkInstance.listener = this
        deepLinkInstance.application = context
        // The deferred deep-link lookup runs only when the config is not restricted. Otherwise the
        // tracker is still stored, but without prefs and without calling handleDeepLink.
        val enabled = !AppConfig.settings().restricted
        if (enabled) {
            deepLinkInstance.prefs = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
            deepLinkInstance.handleDeepLink()
        }
        this.deepLinkHandler = deepLinkInstance

        val thinkingDataInstance = ThinkingDataHolder()
        val thinkingDataId = ColorJNI.thinkingDataId()
        val thinkingDataUrl = ColorJNI.thinkingDataUrl()

        // Using UTC as the default time zone keeps ThinkingData event times from depending on the
        // device's zone.
        val thinkingConfig = TDConfig.getInstance(context, thinkingDataId, thinkingDataUrl).also { config ->
            config.setDefaultTimeZone(TimeZone.getTimeZone("UTC"))
        }
        val sdk = ThinkingAnalyticsSDK.sharedInstance(thinkingConfig)
        val autoTrackEvents = ArrayList<ThinkingAnalyticsSDK.AutoTrackEventType>().also {
            it.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL)
            it.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START)
            it.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END)
        }
        sdk.enableAutoTrack(autoTrackEvents)
        // The ThinkingData distinct id goes to AppsFlyer as the customer user id and as
        // ta_distinct_id, before AppsFlyer starts below.
        val distinctId = sdk.distinctId
        AppsFlyerLib.getInstance().setCustomerUserId(distinctId)
        val additionalData = HashMap<String, Any>()
        additionalData["ta_distinct_id"] = distinctId
        AppsFlyerLib.getInstance().setAdditionalData(additionalData)
        thinkingDataInstance.sdk = sdk
        this.thinkingDataHolder = thinkingDataInstance

        AppConfig.instance()
        // The !! throws if the native id is null. That ends initialize with the ThinkingData and
        // deep-link sinks set, but AppsFlyer and Facebook still null.
        val appsFlyerId = ColorJNI.appFlyerId()!!

        val appsFlyerInstance = AppsFlyerAnalytics()
        appsFlyerInstance.listener = this
        appsFlyerInstance.application = context
        AppsFlyerLib.getInstance().also { instance ->
            val deepLinkListener = CallbackRouter(appsFlyerInstance, 8)
            val conversionListener = CallbackRouter(appsFlyerInstance, 24)
            instance.subscribeForDeepLink(deepLinkListener)
            instance.init(appsFlyerId, conversionListener, context)
            instance.start(context)
        }
        this.appsFlyerHandler = appsFlyerInstance

        val facebookInstance = FacebookRevenueTracker()
        facebookInstance.sink = this

        u.k(context)

        // Store the enabled setting with its timestamp, or load the settings first
        if (!CrashGuard.isDisabled(m0_2::class.java)) {
            try {
                val callbackHeader = m0_2.d
                callbackHeader.c = true
                callbackHeader.d = System.currentTimeMillis()
                if (m0_2.b.get()) {
                    m0_2.a.j(callbackHeader)
                } else {
                    m0_2.a.d()
                }
            } catch (e1: Throwable) {
                CrashGuard.handleThrowable(m0_2::class.java, e1)
            }
        }
        u.t = true
        u.t = true
        AppActivator.activateApp(context, null)
        // This router over the Facebook tracker is invoked through onInitialized, as a task given
        // to the execute call below rather than run inline.
        val completionHandler = CallbackRouter(facebookInstance, 16)

        g1_2.L(context, "context")
        val applicationId = u.b()
        val application = context.applicationContext
        u.d().execute { completionHandler.onInitialized() }

        // The AppEventsLogger is assigned after that task is queued, and the field is set last, so
        // until this point routing skips Facebook.
        facebookInstance.analytics = AppEventsLogger.newLogger(context)
        this.facebookHandler = facebookInstance
    }

    /**
     * Adds a PrefsListenerObserver when a deep-link tracker exists, then a LifecycleBinder. Each
     * call creates new observers, so binding twice registers them twice.
     */
    fun bind(lifecycleOwner: Lifecycle) {
        this.thinkingDataHolder?.let { }
        this.appsFlyerHandler?.let { }
        this.deepLinkHandler?.let { deepLink ->
            lifecycleOwner.addObserver(PrefsListenerObserver(deepLink))
        }
        this.facebookHandler?.let { }

        val binder = LifecycleBinder(this, 1)
        lifecycleOwner.addObserver(binder)
    }

    // 0 sends to every sink; otherwise the first matching flag picks one sink
    override fun logAdRevenue(trackingMode: Int, eventName: String?, extraParams: String?, amount: Double, currencyCode: String, source: AnalyticsSource) {
        // Flags are tested in the order 1, 4, 2, 16, so only the first set bit counts. For
        // example, mode 6 (4 and 2) reaches only DeepLinkAdTracker, and mode 8 matches nothing and
        // is dropped.
        when {
            trackingMode == 0 -> {
                sendRevenue(this.thinkingDataHolder, eventName, extraParams, amount, currencyCode, source, trackingMode)
                sendRevenue(this.deepLinkHandler, eventName, extraParams, amount, currencyCode, source, trackingMode)
                sendRevenue(this.appsFlyerHandler, eventName, extraParams, amount, currencyCode, source, trackingMode)
                sendRevenue(this.facebookHandler, eventName, extraParams, amount, currencyCode, source, trackingMode)
            }
            (trackingMode and 1) != 0 -> {
                sendRevenue(this.thinkingDataHolder, eventName, extraParams, amount, currencyCode, source, trackingMode)
            }
            (trackingMode and 4) != 0 -> {
                sendRevenue(this.deepLinkHandler, eventName, extraParams, amount, currencyCode, source, trackingMode)
            }
            (trackingMode and 2) != 0 -> {
                sendRevenue(this.appsFlyerHandler, eventName, extraParams, amount, currencyCode, source, trackingMode)
            }
            (trackingMode and 16) != 0 -> {
                sendRevenue(this.facebookHandler, eventName, extraParams, amount, currencyCode, source, trackingMode)
            }
        }
    }

    override val mode: Int get() = 0

    override fun logBundleEvent(trackingMode: Int, eventName: String, bundle: Bundle?, source: AnalyticsSource) {
        // Uses the same bit order as logAdRevenue: 1 ThinkingData, 4 DeepLinkAdTracker, 2
        // AppsFlyer, 16 Facebook. Mode 0 calls all four in that order.
        when {
            trackingMode == 0 -> {
                sendBundleEvent(this.thinkingDataHolder, eventName, bundle, source, trackingMode)
                sendBundleEvent(this.deepLinkHandler, eventName, bundle, source, trackingMode)
                sendBundleEvent(this.appsFlyerHandler, eventName, bundle, source, trackingMode)
                sendBundleEvent(this.facebookHandler, eventName, bundle, source, trackingMode)
            }
            (trackingMode and 1) != 0 -> {
                sendBundleEvent(this.thinkingDataHolder, eventName, bundle, source, trackingMode)
            }
            (trackingMode and 4) != 0 -> {
                sendBundleEvent(this.deepLinkHandler, eventName, bundle, source, trackingMode)
            }
            (trackingMode and 2) != 0 -> {
                sendBundleEvent(this.appsFlyerHandler, eventName, bundle, source, trackingMode)
            }
            (trackingMode and 16) != 0 -> {
                sendBundleEvent(this.facebookHandler, eventName, bundle, source, trackingMode)
            }
        }
    }

    /**
     * Skips a null sink, then checks and forwards using the sink's own mode, not the routing mode.
     * While DebugLog debugging is on, the sink is not called.
     */
    fun sendBundleEvent(target: EventSink?, eventName: String, bundle: Bundle?, source: AnalyticsSource, trackingMode: Int) {
        target?.let { eventSink ->
            if (shouldSend(eventName, eventSink.mode, source)) {
                if (!DebugLog.debugEnabled.value) {
                    eventSink.logBundleEvent(eventSink.mode, eventName, bundle, source)
                }
                // In fan-out mode 0, the event is echoed to DebugLog once, on the
                // DeepLinkAdTracker pass, or not at all if that sink is null. A single-sink mode
                // echoes it every time.
                if (trackingMode == 0) {
                    if (eventSink is DeepLinkAdTracker) {
                        DebugLog.logEvent(eventName, trackingMode, bundle)
                    }
                } else {
                    DebugLog.logEvent(eventName, trackingMode, bundle)
                }
            }
        }
    }

    /**
     * Works like sendBundleEvent, but the key uses the fixed name revenue. So mode 2 gives
     * 2_revenue, and a once-only source passes only the first revenue per sink mode, whatever the
     * eventName.
     */
    fun sendRevenue(target: EventSink?, eventName: String?, extraParams: String?, amount: Double, currencyCode: String, source: AnalyticsSource, trackingMode: Int) {
        target?.let { eventSink ->
            if (shouldSend("revenue", eventSink.mode, source)) {
                if (!DebugLog.debugEnabled.value) {
                    eventSink.logAdRevenue(eventSink.mode, eventName, extraParams, amount, currencyCode, source)
                }
                if (trackingMode == 0) {
                    if (eventSink is DeepLinkAdTracker) {
                        // The debug bundle carries amount under both earnings and value, and
                        // extraParams (or an empty string) as communication_channel. A null
                        // eventName shows as ad_revenue.
                        val bundle = Bundle().apply {
                            putDouble("earnings", amount)
                            putDouble("value", amount)
                            putString("monetary_value", "USD")
                            putString("communication_channel", extraParams ?: "")
                            putString("categorization", currencyCode)
                        }
                        DebugLog.logEvent(eventName ?: "ad_revenue", trackingMode, bundle)
                    }
                } else {
                    val bundle = Bundle().apply {
                        putDouble("earnings", amount)
                        putDouble("value", amount)
                        putString("monetary_value", "USD")
                        putString("communication_channel", extraParams ?: "")
                        putString("categorization", currencyCode)
                    }
                    DebugLog.logEvent(eventName ?: "ad_revenue", trackingMode, bundle)
                }
            }
        }
    }

    /**
     * Builds the key mode_event, for example 2_purchase. EveryTime, and any source not handled
     * below, always pass. ActivityLifecycle passes once per key per instance, and AppLifecycle
     * passes once per key in the store, which saves the mode as the key's value.
     */
    fun shouldSend(eventName: String, trackingMode: Int, source: AnalyticsSource): Boolean {
        if (source == AnalyticsSource.EveryTime) {
            return true
        }
        val key = "${trackingMode}_$eventName"
        if (source == AnalyticsSource.ActivityLifecycle) {
            return if (!this.activityTracked.contains(key)) {
                this.activityTracked.add(key)
                true
            } else {
                false
            }
        }
        if (source == AnalyticsSource.AppLifecycle) {
            return if (!(this.lazyCache.value as AnalyticsLogger).storage.contains(key)) {
                (this.lazyCache.value as AnalyticsLogger).putInt(key, trackingMode)
                true
            } else {
                false
            }
        }
        return true
    }
}
