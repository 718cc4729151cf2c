/*
 * Receives banner callbacks from the AppLovin MAX SDK as one shared listener and turns them into
 * counters and analytics events. Apart from onAdLoaded, each callback does its work only while
 * bannerConfig is non-null. Display successes, load failures and display failures increment
 * counters in AdStats. After each increment, if AdStats.getTotalBannerCount() is 20 or more, one
 * "banner_stat" event carries the current counts and the three counters are zeroed. Click events
 * and display-failure events are each limited by their own timestamp in AdSessionStats. Paid
 * revenue is passed to AdSessionStats.reportRevenue tagged "BANNER".
 */
package ad.listeners

import android.os.Bundle
import app.ads3.AdStats
import app.ads3.BannerAdConfig
import app.colorsource.parcel.AdSessionStats
import app.debuglog.DebugLog
import app.tracking2.AdBundleHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import tracking.AnalyticsFacade

object BannerAdListener : MaxAdViewAdListener, MaxAdRevenueListener {

    /**
     * Acts as an on switch: while it is null, the display, failure, click and revenue callbacks
     * skip all counting and reporting.
     */
    var bannerConfig: BannerAdConfig? = null
    /**
     * Receives the bundle built from each loaded banner. onAdLoaded calls it whether or not
     * bannerConfig is set, and sends the bundle nowhere else while this is null.
     */
    var loadCallback: ((Bundle) -> Unit)? = null
    override fun onAdCollapsed(ad: MaxAd) {
        bannerConfig?.run {
            val adData = AdBundleHelper.toAdBundle(ad)
        }

    }

    override fun onAdDisplayed(ad: MaxAd) {
        bannerConfig?.run {
            val adData = AdBundleHelper.toAdBundle(ad)
            AdStats.setBannerDisplaySuccessCount(AdStats.getBannerDisplaySuccessCount() + 1)
            // The threshold is checked after the increment, so the callback that brings the total
            // to 20 sends the batch. For example, 17 impressions, 2 load failures and 1 show
            // failure with a reported total of 20 go out in one event, and the counters then
            // restart from 0.
            if (AdStats.getTotalBannerCount() >= 20) {
                AnalyticsFacade.trackEveryTime(Bundle().apply {
                    putInt("requests_num", AdStats.getTotalBannerCount())
                    putInt("impressions_num", AdStats.bannerDisplaySuccessCount)
                    putInt("load_failure_num", AdStats.bannerLoadFailCount)
                    putInt("show_failure_num", AdStats.bannerDisplayFailCount)
                }, "banner_stat")
                // 重置数据
                AdStats.setBannerDisplaySuccessCount(0)
                AdStats.setBannerDisplayFailCount(0)
                AdStats.setBannerLoadFailCount(0)
            }
            // Called on every counted display, whether or not a batch was sent.
            DebugLog.toggleOverlay()
        }
        ad.networkName
    }

    override fun onAdExpanded(ad: MaxAd) {
        bannerConfig?.run {
            val adData = AdBundleHelper.toAdBundle(ad)
        }
        ad.networkName
    }

    override fun onAdHidden(ad: MaxAd) {
        bannerConfig?.run {
            Bundle()
        }
        ad.networkName
    }

    override fun onAdClicked(ad: MaxAd) {
        bannerConfig?.run {

            val adData = AdBundleHelper.toAdBundle(ad)

            // Report at most one click every two seconds
            if (AdSessionStats.sessionStart <= 0 ||
                Math.abs(System.currentTimeMillis() - AdSessionStats.sessionStart) > 2 * 1000) {
                // The timestamp is set before sending. With sessionStart at 0 the first click is
                // sent, a click 1500 ms later is dropped (1500 ≤ 2000), and one 2600 ms after the
                // first is sent. Because of Math.abs, a click also gets through if the clock has
                // moved back by more than two seconds.
                AdSessionStats.sessionStart = System.currentTimeMillis()
                AnalyticsFacade.trackEveryTime(Bundle().apply {
                    putString("ad_net", adData.getString("net_name"))
                    // A missing or blank DSP name is sent as "empty", so the field is never blank.
                    putString("dsp", adData.getString("dsp_name").let { if (it.isNullOrBlank()) "empty" else it })
                }, "banner_click")
            }
        }
        ad.networkName
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        bannerConfig?.run {
            val adData = Bundle()
            // Counted and batched the same way as in onAdDisplayed; the unit id and error are not
            // reported.
            AdStats.setBannerLoadFailCount(AdStats.getBannerLoadFailCount() + 1)
            if (AdStats.getTotalBannerCount() >= 20) {
                AnalyticsFacade.trackEveryTime(Bundle().apply {
                    putInt("requests_num", AdStats.getTotalBannerCount())
                    putInt("impressions_num", AdStats.bannerDisplaySuccessCount)
                    putInt("load_failure_num", AdStats.bannerLoadFailCount)
                    putInt("show_failure_num", AdStats.bannerDisplayFailCount)
                }, "banner_stat")

                // 重置数据
                AdStats.setBannerDisplaySuccessCount(0)
                AdStats.setBannerDisplayFailCount(0)
                AdStats.setBannerLoadFailCount(0)
            }
            DebugLog.toggleOverlay()
        }

    }


    override fun onAdLoaded(ad: MaxAd) {
        val adData = AdBundleHelper.toAdBundle(ad)
        loadCallback?.invoke(adData)
        ad.networkName
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        bannerConfig?.run {
            val adData = AdBundleHelper.toErrorBundle(ad, error)

            AdStats.setBannerDisplayFailCount(AdStats.getBannerDisplayFailCount() + 1)
            if (AdStats.getTotalBannerCount() >= 20) {
                AnalyticsFacade.trackEveryTime(Bundle().apply {
                    putInt("requests_num", AdStats.getTotalBannerCount())
                    putInt("impressions_num", AdStats.bannerDisplaySuccessCount)
                    putInt("load_failure_num", AdStats.bannerLoadFailCount)
                    putInt("show_failure_num", AdStats.bannerDisplayFailCount)
                }, "banner_stat")
                // 重置数据
                AdStats.setBannerDisplaySuccessCount(0)
                AdStats.setBannerDisplayFailCount(0)
                AdStats.setBannerLoadFailCount(0)
            }
            DebugLog.toggleOverlay()


            // Report at most one display failure every two seconds
            if (AdSessionStats.sessionDuration <= 0 ||
                Math.abs(System.currentTimeMillis() - AdSessionStats.sessionDuration) > 2 * 1000) {
                // Uses sessionDuration rather than sessionStart as its throttle stamp, so a recent
                // click does not suppress a display-failure event, and a recent display failure
                // does not suppress a click.
                AdSessionStats.sessionDuration = System.currentTimeMillis()
                AnalyticsFacade.trackEveryTime(Bundle().apply {
                    putString("status", "failed")
                    putString("ad_net", adData.getString("net_name"))
                    putString("dsp", adData.getString("dsp_name").let { if (it.isNullOrBlank()) "empty" else it })
                }, "banner_display")
            }
        }
        ad.networkName
    }

    override fun onAdRevenuePaid(ad: MaxAd) {

        bannerConfig?.run {
            val adData = AdBundleHelper.toAdBundle(ad)
            // Revenue is forwarded for every paid banner while bannerConfig is set, with no
            // throttling.
            AdSessionStats.reportRevenue( adData,  "BANNER")
        }
    }
}
