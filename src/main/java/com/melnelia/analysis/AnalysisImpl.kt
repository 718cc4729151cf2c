/*
 * Fans analytics calls out to several AnalyticsPlatform wrappers built in init, and also acts as
 * the DeepLinkListener those wrappers report back to. An event or ad-revenue call with platform id
 * 0 goes to every wrapper, while any other id reaches only the wrappers whose is-check accepts it.
 * Before each send, enableAnalysis applies the SendPolicy, using an in-memory key list or a
 * persisted preference store. Lifecycle, flush, config and conversion calls are forwarded to the
 * list that init builds, so they reach nobody until init has run. Deep-link data coming from the
 * wrappers is passed on to the listener returned by the base class.
 */
package com.melnelia.analysis

import analysiscore.AnalysisConfig
import analysiscore.AnalyticsPlatform
import analysiscore.BaseAnalysis
import analysiscore.Channel
import analysiscore.DeepLinkListener
import analysiscore.SendPolicy

import firebaseanalysis.FirebaseAnalysis

import preferencestore.PreferenceStore

import facebookanalysis.FacebookAnalysis

import firebasesetup.FirebaseSetup

import pixoanalysis.PixoAnalysis

import appsflyeranalysis.MediaBrowserImpl

import debuglog.AnalysisDebugLog

import androidx.annotation.Keep

/**
 * Reports itself as platform 0, the main channel, and holds one slot per wrapper so calls can be
 * routed either to all of them or to a single one.
 */
@Keep
class AnalysisImpl : BaseAnalysis(), DeepLinkListener {
    /**
     * Every wrapper slot stays null until init assigns it, and each dispatch uses a safe call or a
     * null check, so calls made before init are silently dropped.
     */
    private var appsflyerImpl: AnalyticsPlatform? = null

    private var firebaseImpl: AnalyticsPlatform? = null

    private var facebookImpl: AnalyticsPlatform? = null

    private var pixoImpl: AnalyticsPlatform? = null

    private var mtgImpl: AnalyticsPlatform? = null

    /**
     * Holds the same wrapper objects as the slots above and is used for broadcast calls; init
     * replaces it as a whole, so it is never observed half-built.
     */
    private var impList: List<AnalyticsPlatform> = emptyList()

    /**
     * Created on first use, which is the first AppLifecycle check, and backs the once-per-app rule
     * through keys such as "2_login".
     */
    private val dataStore by lazy { createPreferenceStore() }

    /**
     * Records platform_key strings already sent under the ActivityLifecycle policy; onDestroy
     * clears it, which allows each key to be sent once more. Lookups scan the list linearly.
     */
    private val keyListActivityLifecycle = mutableListOf<String>()

    private fun debugLogAnalysis(key: String, extras: Map<String, Any>?, platformId: Int) {
        AnalysisDebugLog.log(key, extras, channel = platformId)
    }

    private fun debugLogRevenue(
        adUnitID: String?,
        extras: Map<String, Any>?,
        revenue: Double,
        placeType: String,
        platformId: Int,
    ) {
        // The ad network name is read from extras["net_name"], and the debug entry shows an empty
        // string when either the map or that entry is missing.
        val channel = extras?.get("net_name")?.toString() ?: ""
        // 收入数据
        val value = mutableMapOf<String, Any>()
        value["earnings"] = revenue
        value["value"] = revenue
        value["monetary_value"] = "USD" // Hardcode USD
        value["currency"] = "USD" // Hardcode USD
        value["communication_channel"] = channel
        value["categorization"] = placeType
        // With no ad unit id, the debug entry is logged under "ad_revenue"; the map built above
        // replaces the caller's extras in the log.
        AnalysisDebugLog.log(adUnitID ?: "ad_revenue", extras = value, channel = platformId)
    }

    /**
     * Offer event
     */
    private fun doAnalysis(
        platform: AnalyticsPlatform?,
        key: String,
        extras: Map<String, Any>?,
        behavior: SendPolicy,
        channel: Int,
        workerThread: Boolean,
    ): Boolean {
        // Returns false when the wrapper is missing or the policy rejects the key, and analysis()
        // relies on this result to decide whether pixo also gets the event. The policy check
        // records the key even when debug mode later stops the real send.
        if (platform == null || !enableAnalysis(key, platform.platformId(), behavior)) {
            return false
        }
        // The platform gets the event unless debug mode is on and sendInDebug is off, while the
        // debug log entry below is written either way.
        if (!AnalysisDebugLog.isDebug.value || AnalysisDebugLog.sendInDebug.value) {
            // call user method
            platform.analysis(
                platform.platformId(),
                key,
                extras,
                behavior = behavior,
                workThread = workerThread,
            )
        }
        // log debug
        if (channel == 0) { // Debug main android channel
            // When the call came in on channel 0, the same event passes through here once for each
            // wrapper, so only the wrapper whose id is 32 writes a debug entry and the event is
            // logged once instead of once per wrapper.
            if (platform.platformId() == 32) {
                debugLogAnalysis(key, extras, channel)
            }
        } else {
            // On a specific channel, every wrapper that passed the policy writes an entry under
            // that channel id.
            debugLogAnalysis(key, extras, channel)
        }
        return true
    }

    /**
     * Offer revenue
     */
    private fun doRevenue(
        platform: AnalyticsPlatform?,
        key: String?,
        extras: Map<String, Any>?,
        trackingPlacement: String?,
        currency: String?,
        revenue: Double,
        precision: String,
        behavior: SendPolicy,
        channel: Int,
        workerThread: Boolean,
    ): Boolean {
        // Unlike events, revenue is checked under the fixed key "revenue" whatever the ad unit id.
        // Under AppLifecycle, platform 32 therefore allows a single "32_revenue" send in total,
        // not one per unit.
        if (platform == null || !enableAnalysis("revenue", platform.platformId(), behavior)) {
            return false
        }
        // The same debug rule as doAnalysis applies here: the revenue goes out unless debug mode
        // is on without sendInDebug.
        if (!AnalysisDebugLog.isDebug.value || AnalysisDebugLog.sendInDebug.value) {
            // call user method
            platform.revenue(
                platform.platformId(),
                key,
                extras,
                trackingPlacement,
                currency,
                revenue,
                precision,
                behavior = behavior,
                workThread = workerThread,
            )
        }
        // log debug
        if (channel == 0) {
            if (platform.platformId() == 32) {
                // The precision string becomes the logged "categorization" value, and the currency
                // argument does not appear in the debug entry.
                debugLogRevenue(key, extras, revenue, precision, channel)
            }
        } else {
            debugLogRevenue(key, extras, revenue, precision, channel)
        }
        return true
    }

    /**
     * Determine whether event reporting is required
     * @param key Event name
     * @param behavior Event reporting strategy
     * @return true (Required reporting)/false (Do not report)
     */
    private fun enableAnalysis(key: String?, platform: Int, behavior: SendPolicy): Boolean {
        // Report immediately
        if (behavior == SendPolicy.EveryTime) {
            return true
        }
        // Builds the dedupe key from the platform id and the event name, for example platform 2
        // and "login" give "2_login"; a null key yields "2_null".
        val callKey = "$platform${'_'}$key"
        // Single submission is allowed for each activity lifecycle
        if (behavior == SendPolicy.ActivityLifecycle) {
            // Inserts the key only on first sight, so the first call returns true and later calls
            // return false until onDestroy clears the list.
            if (!keyListActivityLifecycle.contains(callKey)) {
                keyListActivityLifecycle.add(callKey)
                return true
            }
            return false
        }
        // Single post per application lifecycle
        if (behavior == SendPolicy.AppLifecycle) {
            // Presence of the key is what matters here. The stored int is simply the platform id,
            // and the entry stays until something removes it from the store.
            if (!dataStore.contains(callKey)) {
                dataStore.putInt(callKey, platform)
                return true
            }
            return false
        }
        // Any policy other than the three handled above is sent without a check.
        return true
    }

    override fun analysis(

        platformId: Int,
        name: String,
        extras: Map<String, Any>?,
        behavior: SendPolicy,
        workThread: Boolean,
    ) {
        // Platform id 0 broadcasts to every wrapper in a fixed order: firebase, appsflyer, pixo
        // (conditionally), facebook, mtg.
        if (platformId == 0) {
            /* android main platform */
            doAnalysis(
                firebaseImpl,
                name,
                extras,
                behavior = behavior,
                platformId,
                workThread,
            )
            // Pixo receives the event only when appsflyer both exists and passed its own policy
            // check, so a rejected or missing appsflyer also suppresses pixo on the main channel.
            if (doAnalysis(
                    appsflyerImpl,
                    name,
                    extras,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            ) {
                /* send to pixo */
                doAnalysis(pixoImpl, name, extras, behavior = behavior, platformId, workThread)
            }
            doAnalysis(
                facebookImpl,
                name,
                extras,
                behavior = behavior,
                platformId,
                workThread,
            )
            doAnalysis(
                mtgImpl,
                name,
                extras,
                behavior = behavior,
                platformId,
                workThread,
            )
        } else {
            // The checks are independent ifs, so one id can match several wrappers, and on this
            // path pixo no longer depends on appsflyer.
            if (isFirebase(platformId)) {
                doAnalysis(
                    firebaseImpl,
                    name,
                    extras,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isAppsFlyer(platformId)) {
                doAnalysis(
                    appsflyerImpl,
                    name,
                    extras,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isFacebook(platformId)) {
                doAnalysis(
                    facebookImpl,
                    name,
                    extras,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isPixo(platformId)) {
                doAnalysis(pixoImpl, name, extras, behavior = behavior, platformId, workThread)
            }
            if (isMTG(platformId)) {
                doAnalysis(
                    mtgImpl,
                    name,
                    extras,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
        }
    }

    /**
     * Forwarded to every wrapper in impList in its insertion order, without any SendPolicy check
     * or debug logging.
     */
    override fun conversionData(
        organic: String,
        mediaSource: String?,
        campaign: String?,
        adsSet: String?,
        adsName: String?,
        values: Map<String, Any>?,
    ) {
        impList.forEach { it.conversionData(organic, mediaSource, campaign, adsSet, adsName, values) }
    }

    /**
     * Id 0 reaches every wrapper in impList, while any other id reaches each wrapper its is-check
     * accepts.
     */
    override fun enableLog(platform: Int, enable: Boolean) {
        if (platform == 0) {
            /* android main channel */
            impList.forEach { it.enableLog(platform, enable) }
        } else {
            if (isFirebase(platform)) firebaseImpl?.enableLog(platform, enable)
            if (isAppsFlyer(platform)) appsflyerImpl?.enableLog(platform, enable)
            if (isFacebook(platform)) facebookImpl?.enableLog(platform, enable)
            if (isPixo(platform)) pixoImpl?.enableLog(platform, enable)
            if (isMTG(platform)) mtgImpl?.enableLog(platform, enable)
        }
    }

    /**
     * Asks every wrapper built by init to flush; before init the list is empty and nothing
     * happens.
     */
    override fun flush() {
        impList.forEach { it.flush() }
    }

    /**
     * Builds a local list that shadows the field and publishes it only at the end, so the wrappers
     * appear in the order appsflyer, firebase, facebook, pixo. Calling init again creates new
     * wrappers and replaces the old ones.
     */
    override fun init(config: AnalysisConfig) {
        val impList = mutableListOf<AnalyticsPlatform>()
        /* appsflyer init */
        val appsFlyerPlatformWrap = MediaBrowserImpl()
        // Each wrapper is given this object as its listener before its own init runs, so deep-link
        // data it reports during init can already reach onDeepLinkData.
        appsFlyerPlatformWrap.setDeferredListener(this)
        appsFlyerPlatformWrap.init(config)
        impList.add(appsFlyerPlatformWrap)
        appsflyerImpl = appsFlyerPlatformWrap
        /* firebase init */
        FirebaseSetup.prepare()
        val firebasePlatformWrap = FirebaseAnalysis()
        firebasePlatformWrap.setDeferredListener(this)
        firebasePlatformWrap.init(config)
        impList.add(firebasePlatformWrap)
        firebaseImpl = firebasePlatformWrap
        val facebookPlatformWrap = FacebookAnalysis()
        facebookPlatformWrap.setDeferredListener(this)
        facebookPlatformWrap.init(config)
        impList.add(facebookPlatformWrap)
        facebookImpl = facebookPlatformWrap
        /* pixo init */
        val pixoPlatformWrap = PixoAnalysis()
        // No deferred listener is set on the pixo wrapper, unlike the three above.
        pixoPlatformWrap.init(config)
        impList.add(pixoPlatformWrap)
        pixoImpl = pixoPlatformWrap
        /* mtg init */
        FirebaseSetup.finish()
        mtgImpl = null
        // Assigned last, so lifecycle and broadcast calls arriving before this point still see the
        // previous list.
        this.impList = impList
    }

    override fun onCreate() {
        impList.forEach { it.onCreate() }
    }

    override fun onDeepLinkData(conversionData: Map<String, Any>) {
        // Forwards to the listener supplied by the base class and drops the data when that
        // listener is null.
        getDeferredAppLinkListener()?.onDeepLinkData(conversionData)
    }

    override fun onDestroy() {
        // Forwards to the wrappers first, then resets the per-activity dedupe list so
        // ActivityLifecycle events can fire again.
        impList.forEach { it.onDestroy() }
        keyListActivityLifecycle.clear()
    }

    /**
     * Each lifecycle callback goes to every wrapper in impList, in the order init added them.
     */
    override fun onPause() {
        impList.forEach { it.onPause() }
    }

    override fun onResume() {
        impList.forEach { it.onResume() }
    }

    override fun onStart() {
        impList.forEach { it.onStart() }
    }

    override fun onStop() {
        impList.forEach { it.onStop() }
    }

    /**
     * The aggregate identifies as 0, the id that the dispatch methods treat as broadcast to all
     * wrappers.
     */
    override fun platformId() = 0

    /**
     * Purchases skip enableAnalysis and debug logging entirely; id 0 calls every wrapper slot
     * directly and tolerates null slots.
     */
    override fun purchase(platform: Int, revenue: Double, currency: String) {
        if (platform == 0) { /* android main channel */
            firebaseImpl?.purchase(platform, revenue, currency)
            appsflyerImpl?.purchase(platform, revenue, currency)
            facebookImpl?.purchase(platform, revenue, currency)
            pixoImpl?.purchase(platform, revenue, currency)
            mtgImpl?.purchase(platform, revenue, currency)
        } else {
            if (isFirebase(platform)) firebaseImpl?.purchase(platform, revenue, currency)
            if (isAppsFlyer(platform)) appsflyerImpl?.purchase(platform, revenue, currency)
            if (isFacebook(platform)) facebookImpl?.purchase(platform, revenue, currency)
            if (isPixo(platform)) pixoImpl?.purchase(platform, revenue, currency)
            if (isMTG(platform)) mtgImpl?.purchase(platform, revenue, currency)
        }
    }

    /**
     * Mirrors analysis(): id 0 broadcasts, and pixo is reached only after a successful appsflyer
     * send, while other ids go to each matching wrapper on its own.
     */
    override fun revenue(
        platformId: Int,
        adUnitID: String?,
        extras: Map<String, Any>?,
        trackingPlacement: String?,
        currency: String?,
        revenue: Double,
        type: String,
        behavior: SendPolicy,
        workThread: Boolean,
    ) {
        if (platformId == 0) { /* android main channel */
            doRevenue(
                firebaseImpl,
                adUnitID,
                extras,
                trackingPlacement,
                currency,
                revenue,
                type,
                behavior = behavior,
                platformId,
                workThread,
            )
            // The boolean from doRevenue gates pixo in the same way as for events.
            if (doRevenue(
                    appsflyerImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            ) {
                /* send to pixo */
                doRevenue(
                    pixoImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            doRevenue(
                facebookImpl,
                adUnitID,
                extras,
                trackingPlacement,
                currency,
                revenue,
                type,
                behavior = behavior,
                platformId,
                workThread,
            )
            doRevenue(
                mtgImpl,
                adUnitID,
                extras,
                trackingPlacement,
                currency,
                revenue,
                type,
                behavior = behavior,
                platformId,
                workThread,
            )
        } else {
            // On a specific channel, each matching wrapper goes through doRevenue, which applies
            // the policy and may write a debug entry under this channel id.
            if (isFirebase(platformId)) {
                doRevenue(
                    firebaseImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isAppsFlyer(platformId)) {
                doRevenue(
                    appsflyerImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isFacebook(platformId)) {
                doRevenue(
                    facebookImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isPixo(platformId)) {
                doRevenue(
                    pixoImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
            if (isMTG(platformId)) {
                doRevenue(
                    mtgImpl,
                    adUnitID,
                    extras,
                    trackingPlacement,
                    currency,
                    revenue,
                    type,
                    behavior = behavior,
                    platformId,
                    workThread,
                )
            }
        }
    }

    /**
     * Subscriptions follow the purchase routing, with no SendPolicy check and no debug log.
     */
    override fun subscribe(platform: Int, revenue: Double, currency: String) {
        if (platform == 0) { /* android main channel */
            firebaseImpl?.subscribe(platform, revenue, currency)
            appsflyerImpl?.subscribe(platform, revenue, currency)
            facebookImpl?.subscribe(platform, revenue, currency)
            pixoImpl?.subscribe(platform, revenue, currency)
            mtgImpl?.subscribe(platform, revenue, currency)
        } else {
            if (isFirebase(platform)) firebaseImpl?.subscribe(platform, revenue, currency)
            if (isAppsFlyer(platform)) appsflyerImpl?.subscribe(platform, revenue, currency)
            if (isFacebook(platform)) facebookImpl?.subscribe(platform, revenue, currency)
            if (isPixo(platform)) pixoImpl?.subscribe(platform, revenue, currency)
            if (isMTG(platform)) mtgImpl?.subscribe(platform, revenue, currency)
        }
    }

    override fun updateChannel(channel: Channel) {
        // The base class is updated first, and then each wrapper receives the same channel.
        super.updateChannel(channel = channel)
        impList.forEach { it.updateChannel(channel) }
    }

    override fun updateConfig(config: AnalysisConfig) {
        // Only the wrappers get the new config, since the base class is not called here, unlike
        // updateChannel.
        impList.forEach { it.updateConfig(config) }
    }

    companion object {
        /**
         * Every dispatcher instance uses the same store name, "analysis_behavior", for its
         * AppLifecycle keys.
         */
        private fun createPreferenceStore(): PreferenceStore = PreferenceStore("analysis_behavior")
    }

    override fun onDeepLinkData(deepLinkValue: String?, conversionData: Map<String, Any>) {
        // This overload also carries the deep-link value, and like the other overload it forwards
        // nothing when the listener is null.
        getDeferredAppLinkListener()?.onDeepLinkData(deepLinkValue, conversionData)
    }
}
