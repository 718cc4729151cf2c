/*
 * Runs AppLovin MAX interstitial, rewarded and banner ads behind the app's ad provider interface,
 * and puts an Amazon APS bid request in front of the first load of each format. Each format keeps
 * one holder that is built lazily, and only while f_2.b is non-null and neither finishing nor
 * destroyed; until then, load and show calls return without effect. The first load after a holder
 * is built goes through a DTBAdRequest whose callback receives that holder, and later loads call
 * the MAX ad directly. Flags in adState record which of these two paths applies. onCreate reads
 * the context stored by init, so init is expected to run first, and onDestroy tears all three
 * holders down.
 */
package ad.listeners

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import app.ads3.BannerAdConfig
import app.ads3.InterstitialController
import app.ads3.RewardedAdController
import app.resource.ResourceUtils
import app.startup.AppConfig

import ads.setup.AdSdkInitializer

import bidding.InterstitialBidCallback

import callbacks.AdWrapperCallback


import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk

import com.melnelia.ads.overseas.applovin.BannerContainer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

import java.lang.ref.SoftReference

import mediation.AdProvider

import app.colorsource.parcel.AppPreferences

import threading.BackgroundHandler

import jp.CommonHelpers

class MaxAdController : AdProvider() {
    /**
     * These holders are null until a getOrCreate call or showBannerTask succeeds. Teardown sets
     * them back to null, so the next access builds fresh ones.
     */
    var interstitialWrapper: AdWrapper? = null
    var rewardedWrapper: AdWrapper? = null
    var bannerWrapper: BannerHolder? = null
    /**
     * Here isLoaded and isReady act as bid flags for interstitial and rewarded ads. False means
     * the next load must still go through an APS bid request.
     */
    val adState = AdSdkInitializer()
    /**
     * init sets this field. setUserIdentifier2 does nothing while it is null.
     */
    var context: Context? = null

    override fun init(context: Context) {
        adState.init(context)
        this.context = context
    }

    override fun onCreate() {
        adState.onCreate()
        val sdk = AppLovinSdk.getInstance(context)
        sdk.mediationProvider = "max"
        sdk.settings.isMuted = false

        // Turns on the SDK's terms-and-privacy flow with the two policy links, before
        // initializeSdk is called.
        val termsFlow = sdk.settings.termsAndPrivacyPolicyFlowSettings
        termsFlow.isEnabled = true
        termsFlow.privacyPolicyUri = Uri.parse("https://legal.example/privacy_policy.html")
        termsFlow.termsOfServiceUri = Uri.parse("https://legal.example/terms_of_services.html")

        AppLovinSdk.initializeSdk(context) { } // the init listener does nothing

        // A user id stored under af_user_id, if present, is passed on as the SDK user identifier.
        // With no stored value, nothing is set.
        AppPreferences.kv.getString("af_user_id", null)?.let { setUserIdentifier2(it) }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun setUserIdentifier2(userIdentifier: String) {
        context?.let {
            AppLovinSdk.getInstance(it).setUserIdentifier(userIdentifier)
        }
    }

    override fun loadInterstitial(adType: Int) {
        // preloadCode is recorded on the shared listener even when no holder can be built and the
        // method returns on the next line.
        InterstitialAdListener.preloadCode = adType
        val wrapper = getOrCreateInterstitial() ?: return

        // On the first load for this holder, the flag is set and APS is asked for a 320x480 video
        // bid. InterstitialBidCallback receives the holder, and no MAX load starts here on that
        // path. Later calls skip the bid and reload the MAX ad, unless the holder is marked
        // destroyed.
        if (!adState.isLoaded) {
            adState.isLoaded = true
            val request = DTBAdRequest()
            AppConfig.getInstance()
            request.setSizes(
                DTBAdSize.DTBVideo(
                    320,
                    480,
                    "YOUR_AMAZON_INTERSTITIAL_SLOT_ID"
                )
            )
            request.loadAd(InterstitialBidCallback(wrapper))
        } else if (!wrapper.destroyed) {
            (wrapper.ad as MaxInterstitialAd?)?.loadAd()
        }
    }

    override fun showInterstitial(mediaatype: Int): Boolean {
        InterstitialAdListener.showCode = mediaatype
        val wrapper = getOrCreateInterstitial() ?: return false

        // The ad is shown only if MAX reports it ready. Otherwise a load starts with the same code
        // and false is returned. The method also returns false when no holder can be built.
        return if (isInterstitialReady()) {
            (wrapper.ad as MaxInterstitialAd?)?.showAd()
            true
        } else {
            loadInterstitial(mediaatype)
            false
        }
    }

    override fun isInterstitialReady(): Boolean {
        // This may build the holder as a side effect. It returns false when there is no holder, no
        // ad, or the ad is not ready.
        return (getOrCreateInterstitial()?.ad as MaxInterstitialAd?)?.isReady == true
    }

    override fun addInterstitialListener(listener: InterstitialController) {
        val adListener = InterstitialAdListener

        // Controllers are kept by SoftReference in the shared list, and a duplicate is skipped by
        // comparing referents. Access is locked on the list itself.
        synchronized(adListener.listeners) {
            if (!adListener.listeners.any { it.get() == listener }) {
                adListener.listeners.add(SoftReference(listener))
            }
        }
    }

    override fun removeInterstitialListener(listener: InterstitialController) {
        val adListener = InterstitialAdListener

        synchronized(adListener.listeners) {
            // Only the first entry whose referent matches is removed. Cleared references stay in
            // the list.
            adListener.listeners.firstOrNull { it.get() == listener }?.let { adListener.listeners.remove(it) }
        }
    }

    override fun loadRewarded(adType: Int) {
        RewardedAdListener.preloadCode = adType
        val wrapper = getOrCreateRewarded() ?: return

        // This mirrors loadInterstitial, using isReady as the bid flag and passing the number 2 to
        // AdWrapperCallback.
        if (!adState.isReady) {
            adState.isReady = true
            val request = DTBAdRequest()
            AppConfig.getInstance()
            request.setSizes(
                DTBAdSize.DTBVideo(
                    320,
                    480,
                    "YOUR_AMAZON_REWARDED_SLOT_ID"
                )
            )
            request.loadAd(AdWrapperCallback(wrapper, 2))
        } else if (!wrapper.destroyed) {
            (wrapper.ad as MaxRewardedAd?)?.loadAd()
        }
    }

    override fun showRewarded(mediaatype: Int): Boolean {
        RewardedAdListener.showCode = mediaatype
        val wrapper = getOrCreateRewarded() ?: return false

        // This follows the same show-or-load fallback as showInterstitial, applied to the rewarded
        // holder.
        return if (isRewardedReady()) {
            (wrapper.ad as MaxRewardedAd?)?.showAd()
            true
        } else {
            loadRewarded(mediaatype)
            false
        }
    }

    override fun isRewardedReady(): Boolean {
        return (getOrCreateRewarded()?.ad as MaxRewardedAd?)?.isReady == true
    }

    override fun addRewardedListener(listener: RewardedAdController) {
        val adListener = RewardedAdListener
        synchronized(adListener.listeners) {
            if (!adListener.listeners.any { it.get() == listener }) {
                adListener.listeners.add(SoftReference(listener))
            }
        }
    }

    override fun removeRewardedListener(listener: RewardedAdController) {
        val adListener = RewardedAdListener
        synchronized(adListener.listeners) {
            adListener.listeners.firstOrNull { it.get() == listener }?.let { adListener.listeners.remove(it) }
        }
    }

    override fun showBanner(bannerContainer: FrameLayout) {
        // The banner task (kind 5 of the merged capture/DispatchRunnable, which stays out).
        val runnable = Runnable { showBannerTask(bannerContainer) }
        // The banner work runs inline when already on the main looper. From any other thread it is
        // posted to the handler held by BackgroundHandler.handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            (BackgroundHandler.handler.value as Handler).post(runnable)
        }
    }

    /**
     * Builds the banner view once (while a live activity exists), lays it over the activity's
     * content at the bottom centre with a placeholder of its size in [root], and asks Amazon APS for
     * a bid until the banner has loaded; the bid's answer loads it and starts its auto refresh.
     */
    private fun showBannerTask(root: FrameLayout) {
        // A torn-down slot is released first, so that a replacement banner is built below.
        if (bannerWrapper?.destroyed == true) clearBanner()
        if (bannerWrapper == null) {
            f_2.b?.takeUnless { it.isFinishing || it.isDestroyed }?.let { activity ->
                val adFormat = if (ResourceUtils.isTablet) MaxAdFormat.LEADER else MaxAdFormat.BANNER
                // Screen width in dp, rounded to nearest; the adaptive height goes back to px.
                val metrics = activity.resources.displayMetrics
                // Example: widthPixels 1080 at density 2.75 gives 392.7 + 0.5, which rounds to 393
                // dp. An adaptive height of 50 dp then becomes 50 × 2.75 + 0.5, giving 138 px.
                val widthDp = (metrics.widthPixels / metrics.density + 0.5f).toInt()
                val adView = MaxAdView("YOUR_MAX_AD_UNIT_ID", adFormat, activity)
                val heightDp = adFormat.getAdaptiveSize(widthDp, activity).height
                val heightPx = (heightDp * metrics.density + 0.5f).toInt()
                // A width of -1 is MATCH_PARENT, so the view spans its parent while its height is
                // the adaptive size in px.
                adView.layoutParams = FrameLayout.LayoutParams(-1, heightPx, Gravity.CENTER_HORIZONTAL)
                adView.setExtraParameter("adaptive_banner", "true")
                adView.setLocalExtraParameter("adaptive_banner_width", widthDp)
                adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                adView.stopAutoRefresh()
                adView.setBackgroundColor(Color.WHITE)
                adView.setListener(BannerAdListener)
                adView.setRevenueListener(BannerAdListener)
                val wrapper = BannerHolder().apply { this.adView = adView }
                // Once BannerAdListener invokes this callback, loaded becomes true, and later
                // showBannerTask calls skip the bid request.
                BannerAdListener.loadCallback = { wrapper.loaded = true }
                bannerWrapper = wrapper
            }
        }
        // If no holder could be built, the call ends here and leaves root untouched.
        val wrapper = bannerWrapper ?: return
        // root is cleared on every call, so repeated calls leave only one placeholder in it.
        root.removeAllViews()
        wrapper.adView?.let { adView ->
            adView.visibility = View.INVISIBLE
            BannerAdListener.bannerConfig = BannerAdConfig
            // The view must have no parent before it is added again.
            CommonHelpers.detachAdView(adView)
            // Each call with a usable f_2.b adds a new full-size overlay to its content. The
            // overlay holds the view and receives the holder paired with BannerAdConfig.
            f_2.b?.takeUnless { it.isFinishing || it.isDestroyed }?.let { activity ->
                val overlay = BannerContainer.RealAdsContainer(wrapper to BannerAdConfig, activity)
                val params = FrameLayout.LayoutParams(
                    adView.layoutParams.width, adView.layoutParams.height,
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                )
                // This is a 3 dp gap above the bottom edge, rounded. At density 2.75 it is 8.25 +
                // 0.5, which rounds to 8 px.
                params.bottomMargin = (3 * activity.resources.displayMetrics.density + 0.5f).toInt()
                overlay.addView(adView, params)
                activity.addContentView(overlay, FrameLayout.LayoutParams(-1, -1))
            }
            // root only gets an empty view of the banner's size, which keeps its space.
            val live = adView.layoutParams as FrameLayout.LayoutParams
            root.addView(View(root.context), FrameLayout.LayoutParams(live.width, live.height, live.gravity))
        }
        if (!wrapper.loaded) {
            val tablet = ResourceUtils.isTablet
            // The bid uses the MAX format's fixed size, not the adaptive height, and
            // AdWrapperCallback receives the number 1.
            val size = (if (tablet) MaxAdFormat.LEADER else MaxAdFormat.BANNER).size
            val request = DTBAdRequest()
            val slot = if (tablet) "YOUR_APS_LEADER_SLOT_UUID" else "YOUR_APS_BANNER_SLOT_UUID"
            request.setSizes(DTBAdSize(size.width, size.height, slot))
            request.loadAd(AdWrapperCallback(wrapper, 1))
        }
    }

    /**
     * The holder is marked destroyed before its view is released, so code still holding the
     * wrapper can check that flag. The shared listener's config and callback are cleared, so they
     * no longer point at this holder.
     */
    fun clearBanner() {
        val wrapper = bannerWrapper ?: return

        wrapper.destroyed = true
        wrapper.adView?.let { adView ->
            CommonHelpers.detachAdView(adView)
            adView.setListener(null)
            adView.setRevenueListener(null)
            adView.destroy()
        }

        wrapper.adView = null
        wrapper.loaded = false
        BannerAdListener.bannerConfig = null
        BannerAdListener.loadCallback = null

        // With the field null, the next showBannerTask builds a new banner.
        bannerWrapper = null
    }

    override fun destroyBanner() {
        // This only detaches the view and keeps the holder, its loaded flag and the ad. A later
        // showBanner therefore reattaches the same view, and it skips the bid if the banner had
        // already loaded.
        bannerWrapper?.adView?.let(CommonHelpers::detachAdView)    }

    fun getOrCreateInterstitial(): AdWrapper? {
        if (interstitialWrapper == null) {
            // The bid flag is reset whenever the holder is missing, even if none can be built now.
            // The first load after a successful build therefore goes through APS again.
            adState.isLoaded = false
            f_2.b
                ?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?.let { activity ->
                    AppConfig.getInstance()
                    val ad = MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity)
                    val listener = InterstitialAdListener
                    ad.setListener(listener)
                    ad.setRevenueListener(listener)
                    interstitialWrapper = AdWrapper().apply { this.ad = ad }
                }
        }
        return interstitialWrapper
    }

    fun getOrCreateRewarded(): AdWrapper? {
        // This works like getOrCreateInterstitial, except that the ad comes from
        // MaxRewardedAd.getInstance and the flag that is reset is isReady.
        if (rewardedWrapper == null) {
            adState.isReady = false
            f_2.b
                ?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?.let { activity ->
                    AppConfig.getInstance()
                    val ad = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", activity)
                    val listener = RewardedAdListener
                    ad.setListener(listener)
                    ad.setRevenueListener(listener)
                    rewardedWrapper = AdWrapper().apply { this.ad = ad }
                }
        }
        return rewardedWrapper
    }

    override fun onDestroy() {
        // Each holder is marked destroyed and its ad's listeners are removed before destroy(). The
        // shared controller list is emptied only when that holder existed.
        rewardedWrapper?.let { wrapper ->
            wrapper.destroyed = true
            (wrapper.ad as MaxRewardedAd?)?.apply {
                setListener(null); setRevenueListener(null); destroy()
            }
            wrapper.ad = null
            RewardedAdListener.listeners.clear()
        }
        rewardedWrapper = null
        adState.isReady = false

        interstitialWrapper?.let { wrapper ->
            wrapper.destroyed = true
            (wrapper.ad as MaxInterstitialAd?)?.apply {
                setListener(null); setRevenueListener(null); destroy()
            }
            wrapper.ad = null
            InterstitialAdListener.listeners.clear()
        }
        interstitialWrapper = null
        adState.isLoaded = false

        // The banner goes last through clearBanner, which returns at once when there is no banner
        // holder.
        clearBanner()
        adState.isLoaded = false
        adState.isReady = false
    }
}
