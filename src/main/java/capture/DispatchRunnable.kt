/*
 * Runs one of several deferred actions chosen by kind, casting the three untyped fields to
 * whatever that kind expects, so whoever builds it must pair each kind with matching argument
 * types or run throws ClassCastException. Kind 0 completes the capture that PixelReadback starts
 * and loadBitmap saves. Kind 5 builds or reuses a MaxAdView banner, mounts it over the activity
 * and leaves a same-sized placeholder in the given root. Kind 8 and every unlisted kind report a
 * load result or an error to an AnalyticsHub. The other kinds forward the cast arguments to a
 * helper or a static method.
 */
package capture

import app.util.SessionHolder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import app.codec.DecoderInfo

import app.source.LoadInfo
import app.source.PeriodId

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.impl.d_2
import com.melnelia.ads.overseas.applovin.BannerContainer
import com.google.android.gms.internal.ads.e9_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import com.smaato.sdk.nativead.repository.NativeAdRepository

import app.sorted.FixedList
import app.sorted.ListBuilder

import app.color.data.ColorChangedEvent

import java.util.concurrent.Callable
import java.util.concurrent.Executor

import app.events.EventBus

import net.pubnative.lite.sdk.UserAgentProvider

import app.loader.LoadRelay

import app.ads3.BannerListener

import app.gallery.LambdaDispatcher

import app.core.MultiRoleHolder

import app.platform.Platform

import app.tasks.ContainerLayout

import app.player.PeriodInfo
import app.player.PlayerBridge
import app.player.PlayerImpl
import app.player.TrackFormat

import app.analytics.AnalyticsHub
import app.analytics.FormatChangedEvent

import ad.listeners.BannerAdListener
import ad.listeners.BannerHolder
import app.banner.BannerManager

import app.callbacks2.CallbackHolder

import app.startup.AppConfig

import app.resource.ResourceUtils

import jp.CommonHelpers

// kind selects which deferred action runs.
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val value: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * The arguments are reordered so the string lands in extra and the Ad in value, which is where
     * kind 2 reads them.
     */
    constructor(callback: AdCallback, ad: Ad, delta: String) : this(callback, delta, ad, 2)

    /**
     * The banner is always paired with the shared BannerListener.instance, which kind 5 reads as
     * its config.
     */
    constructor(container: BannerManager, banner: FrameLayout) : this(container, banner, BannerListener.instance, 5)

    override fun run() {
        when (kind) {
            // When posted by loadBitmap, value holds the saved path or null and extra holds the
            // data id, so dispatchColor receives them as color and delta.
            0 -> dispatchColor(
                target as PixelReadback,
                value as String?,
                extra as String?
            )

            1 -> dispatchInit(
                target as UserAgentProvider,
                extra as Context,
                value as SharedPreferences
            )

            2 -> d_2.a(
                target as AdCallback,
                value as Ad,
                extra as String
            )

            3 -> dispatchSnapshot(
                target as SessionHolder,
                extra as TrackFormat?,
                value as DecoderInfo?
            )

            4 -> dispatchLoad(
                target as NativeAdRepository,
                extra as Uri,
                value as ImageView
            )

            5 -> run {
                val container = target as BannerManager
                val root = extra as FrameLayout
                val config = value as BannerListener

                val slot = container.current
                // An expired holder is released and dropped, so the block below builds a fresh one
                // in the same call.
                if (slot != null && slot.expired) {
                    container.releaseCurrent()
                    container.current = null
                }
                if (container.current == null) {
                    // If f_2.b gives no activity, or that activity is finishing or destroyed, no
                    // banner is built; current stays null and nothing below is mounted.
                    val activity: Activity? = f_2.b
                        ?.takeUnless { it.isFinishing || it.isDestroyed }
                    if (activity != null) {
                        val adFormat =
                            if (ResourceUtils.isTablet) MaxAdFormat.LEADER else MaxAdFormat.BANNER
                        // Screen width in dp, rounded to the nearest whole number: 1080 px at
                        // density 2.625 gives 411.4 + 0.5, truncated to 411.
                        val widthDp = (ResourceUtils.screenWidth / ResourceUtils.density + 0.5f).toInt()
                        AppConfig.getInstance()
                        val adUnitId = "YOUR_MAX_AD_UNIT_ID"
                        val logoView = MaxAdView(adUnitId, adFormat, activity)
                        val adaptiveHeightDp = adFormat.getAdaptiveSize(widthDp, activity).height
                        // Converts the adaptive height back to pixels the same way, e.g. 50 dp at
                        // density 2.625 gives 131 px.
                        val heightPx =
                            (adaptiveHeightDp * ResourceUtils.density + 0.5f).toInt()
                        val logoParams = FrameLayout.LayoutParams(-1, heightPx)
                        logoParams.gravity = Gravity.CENTER_HORIZONTAL
                        logoView.layoutParams = logoParams
                        logoView.setExtraParameter("adaptive_banner", "true")
                        logoView.setLocalExtraParameter("adaptive_banner_width", widthDp)
                        logoView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                        logoView.stopAutoRefresh()
                        logoView.setBackgroundColor(Color.WHITE)
                        // One shared listener receives ad and revenue callbacks, and its single
                        // static loadCallback is replaced with one bound to this new holder, so
                        // only the latest holder is wired to it.
                        val listener = BannerAdListener.instance
                        logoView.setListener(listener)
                        logoView.setRevenueListener(listener)
                        val wrapper = BannerHolder()
                        wrapper.adView = logoView
                        BannerAdListener.loadCallback = LambdaDispatcher(wrapper, 12)
                        container.current = wrapper
                    }
                }
                // Reached both for a holder built just now and for one reused from an earlier
                // call.
                val wrapper = container.current
                if (wrapper != null) {
                    root.removeAllViews()
                    val pair = MultiRoleHolder(12, false)
                    pair.second = config
                    pair.first = wrapper
                    root.removeAllViews()
                    val adView = wrapper.adView
                    if (adView != null) {
                        // The ad view starts invisible and is detached from any earlier parent,
                        // because a view can have only one parent and addView would throw
                        // otherwise.
                        adView.visibility = View.INVISIBLE
                        BannerAdListener.bannerConfig = config
                        CommonHelpers.detachFromParent(adView)
                        f_2.b?.takeUnless { it.isFinishing || it.isDestroyed }
                            ?.let { act ->
                                val container2 = BannerContainer.RealAdsContainer(pair, act)
                                CommonHelpers.detachFromParent(adView)
                                val params = FrameLayout.LayoutParams(
                                    adView.layoutParams.width,
                                    adView.layoutParams.height
                                )
                                // Bottom-centred with a 3 dp margin, which is 8 px at density
                                // 2.625.
                                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                params.bottomMargin =
                                    (3 * ResourceUtils.density + 0.5f).toInt()
                                container2.addView(adView, params)
                                // The container fills the activity's content area and is layered
                                // over the existing content rather than placed inside root.
                                act.addContentView(
                                    container2,
                                    FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                )
                            }

                        // Reads whatever params the ad view holds now, which after mounting are
                        // the bottom-centred ones, so the empty placeholder in root reserves the
                        // same width and height.
                        val live = adView.layoutParams as FrameLayout.LayoutParams
                        val placeholderParams =
                            FrameLayout.LayoutParams(live.width, live.height).apply {
                                gravity = live.gravity
                            }
                        root.addView(View(root.context), placeholderParams)
                    }

                    // A bid is requested only for a holder that has none yet, with the same tablet
                    // test as the ad format choosing leader or banner size; the result goes to
                    // CallbackHolder kind 1 for this holder.
                    if (!wrapper.hasBid) {
                        val size: DTBAdSize
                        val adUnit: String
                        if (ResourceUtils.isTablet) {
                            AppConfig.getInstance()
                            adUnit = "YOUR_APS_LEADER_SLOT_UUID"
                            size = DTBAdSize(
                                MaxAdFormat.LEADER.size.width,
                                MaxAdFormat.LEADER.size.height,
                                adUnit
                            )
                        } else {
                            AppConfig.getInstance()
                            adUnit = "YOUR_APS_BANNER_SLOT_UUID"
                            size = DTBAdSize(
                                MaxAdFormat.BANNER.size.width,
                                MaxAdFormat.BANNER.size.height,
                                adUnit
                            )
                        }
                        val request = DTBAdRequest()
                        request.setSizes(size)
                        request.loadAd(CallbackHolder(wrapper, 1))
                    }
                }
            }

            6 -> dispatchTask(
                target as Callable<Task<Any?>>,
                extra as Executor,
                value as TaskCompletionSource<Any?>
            )

            7 -> setBreakdown(
                target as PlayerBridge,
                extra as ListBuilder,
                value as PeriodId?
            )

            8 -> {
                // The hub comes from the MultiRoleHolder's second slot, which must be a LoadRelay;
                // the Pair must carry an Int first and a PeriodId second.
                val action = ((target as MultiRoleHolder).second as LoadRelay).analytics as AnalyticsHub
                val result = extra as Pair<*, *>
                val size = value as LoadInfo?
                action.onResult(result.first as Int?, result.second as PeriodId?, size)
            }

            else -> {
                // Every kind not listed above, including negative ones, reports an error to the
                // same hub.
                val action = ((target as MultiRoleHolder).second as LoadRelay).analytics as AnalyticsHub
                val result = extra as Pair<*, *>
                val error = value as Exception?
                action.onError(result.first as Int?, result.second as PeriodId?, error)
            }
        }
    }
}

/**
 * A null color means loadBitmap could not save; then nothing happens and capturePending stays set.
 * Otherwise a pending capture is cleared once and, while the pass still has a source, a
 * ColorChangedEvent with the data id, sketch name and type is posted. The saved path itself is not
 * sent, and any exception from posting is swallowed.
 */
private fun dispatchColor(pixelReadback: PixelReadback, color: String?, delta: String?) {
    if (color == null) {
        return
    }

    if (pixelReadback.capturePending) {
        pixelReadback.capturePending = false
        if (pixelReadback.source != null) {
            runCatching {
                EventBus.getDefault().post(
                    ColorChangedEvent(
                        delta,
                        pixelReadback.sketchName,
                        pixelReadback.sketchType
                    )
                )
            }
        }
    }
}

private fun dispatchInit(provider: UserAgentProvider, context: Context, prefs: SharedPreferences) {
    UserAgentProvider.a(provider, context, prefs)
}

/**
 * Stores the format on the player, then sends event 1017 with one reading stamp that is used both
 * for the send and inside the event.
 */
private fun dispatchSnapshot(holder: SessionHolder, record: TrackFormat?, log: DecoderInfo?) {
    val apiLevel = Platform.apiLevel
    val player = holder.playerHolder.player
    player.lastFormat = record
    val analytics = player.analytics
    val stamp = analytics.readingStamp()
    analytics.send(stamp, 1017, FormatChangedEvent(stamp, record, log))
}

private fun dispatchLoad(repository: NativeAdRepository, info: Uri, view: ImageView) {
    NativeAdRepository.r(repository, info, view)
}

/**
 * If the callable throws, the completion source fails with that exception; otherwise
 * ContainerLayout kind 2, holding the completion source, runs on the executor once the returned
 * task completes.
 */
private fun dispatchTask(
    task: Callable<Task<Any?>>,
    executor: Executor,
    completion: TaskCompletionSource<Any?>
) {
    try {
        task.call().continueWith(executor, ContainerLayout(2, completion))
    } catch (e: Exception) {
        completion.setException(e)
    }
}

/**
 * Copies the built periods into queue.c; with at least one period, g_3 becomes the first and h_3
 * the site, which must then be non-null or !! throws. queue.f is computed only while it is still
 * null, so later calls keep the earlier value; N then receives the player's current state.
 */
private fun setBreakdown(session: PlayerBridge, visit: ListBuilder, site: PeriodId?) {
    val periods = visit.build()
    val analytics = session.analytics
    val player = analytics.player
    val queue = analytics.queue
    queue.c = FixedList.copyOf(periods)
    if (!periods.isEmpty()) {
        queue.g_3 = periods.get(0) as PeriodId?
        queue.h_3 = site!!
    }
    if ((queue.f as PeriodId?) == null) {
        queue.f = e9_2.y(player, queue.c as FixedList, queue.g_3 as PeriodId?, queue.b as PeriodInfo)
    }
    queue.N((player as PlayerImpl).currentState())
}
