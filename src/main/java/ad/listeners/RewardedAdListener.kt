/*
 * Fans rewarded-ad callbacks from the AppLovin MAX SDK out to RewardedAdController instances kept
 * as soft references in listeners, locking the list for each walk and skipping cleared entries. As
 * with interstitials, load callbacks match controllers by preloadCode and the others by showCode
 * through isSameAd. Load results are tracked as "rewarded_ad_preload"; failures call
 * scheduleDelayedShow(false) and loads call cancelDelayedShow(true). The reward and close
 * callbacks share the controller's shown flag: onUserRewarded sets it for the matching controller,
 * and onAdHidden reads it to decide whether to call reportCloseResult before clearing it and
 * dismissing. Hiding also stores display timestamps in AdStats.
 */
package ad.listeners

import android.os.Bundle
import app.ads3.AdStats
import app.ads3.RewardedAdController
import app.colorsource.parcel.AdSessionStats
import app.tracking2.AdBundleHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import tracking.AnalyticsFacade
import java.lang.ref.SoftReference

object RewardedAdListener : MaxRewardedAdListener, MaxAdRevenueListener {

    /**
     * Entries whose soft reference has been cleared stay in the list and are skipped. Changes to
     * the list need the same lock the callbacks take, or an ongoing walk can throw
     * ConcurrentModificationException.
     */
    val listeners = arrayListOf<SoftReference<RewardedAdController>>()

    /**
     * Both start at 10000 and are only read here. A controller reacts to load callbacks when
     * isSameAd accepts preloadCode, and to the other callbacks when it accepts showCode.
     */
    var preloadCode: Int = 10000
    var showCode: Int = 10000

    override fun onAdClicked(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val sc = showCode
                    val adData = AdBundleHelper.toAdBundle(ad)
                    if (this.isSameAd(sc)) {
                        sceneName?.let {
                            // A click is tracked only for the matching controller, and only when
                            // it has a sceneName.
                            AnalyticsFacade.trackEveryTime(Bundle().apply {
                                putString("cause_analysis", it)
                            }, "rewarded_ad_press")
                        }
                    }
                }
            }
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val sc = showCode
                    val adData = AdBundleHelper.toErrorBundle(ad, error)
                    if (this.isSameAd(sc)) {
                        scheduleDelayedShow(false)
                    }

                }
            }
        }

    }

    override fun onAdDisplayed(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.onAdShown(showCode, AdBundleHelper.toAdBundle(ad))
            }
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val sc = showCode
                    val adData = AdBundleHelper.toAdBundle(ad)

                    if (this.isSameAd(sc)) {
                        // reportCloseResult runs only if onUserRewarded marked this controller
                        // shown before the ad was hidden. shown is then cleared so the next ad
                        // starts unrewarded.
                        if (shown) {
                            rewardedAd?.reportCloseResult()
                        }
                        shown = false
                        rewardedAd?.dismissAd()
                        dismiss()
                    }
                    // Store the current time as the last rewarded and interstitial display time
                    AdStats.startTimestamp = System.currentTimeMillis()
                    // These writes sit outside the isSameAd check, so they run once per live
                    // controller, including controllers whose showCode does not match.
                    AdStats.getPrefs().putLong("reward_ad_display_time", AdStats.startTimestamp)
                    AdStats.lastTimestamp = System.currentTimeMillis()
                    AdStats.getPrefs().putLong("interstitial_display_time", AdStats.lastTimestamp)

                }
            }
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val pc = preloadCode
                    AdBundleHelper.toErrorBundle(null, error)

                    if (this.isSameAd(pc)) {
                        AnalyticsFacade.trackEveryTime(Bundle().apply {
                            putString("status", "false")
                        }, "rewarded_ad_preload")

                        scheduleDelayedShow(false)
                    }
                }
            }
        }

    }

    override fun onAdLoaded(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val pc = preloadCode

                    AdBundleHelper.toAdBundle(ad)

                    if (this.isSameAd(pc)) {
                        AnalyticsFacade.trackEveryTime(Bundle().apply {
                            putString("status", "true")
                        }, "rewarded_ad_preload")
                    }
                    // This call is outside the isSameAd check, so every live controller cancels
                    // its delayed show on any load.
                    cancelDelayedShow(true)
                }
            }
        }
        ad.networkName
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val sc = showCode
                    val adData = AdBundleHelper.toAdBundle(ad)
                    if (this.isSameAd(sc)) {
                        AdSessionStats.reportRevenue( adData,  "REWARDED")
                    }
                }
            }
        }
        ad.revenue
    }

    /**
     * Video start and completion are ignored; only onUserRewarded changes the shown flag.
     */
    override fun onRewardedVideoCompleted(ad: MaxAd) {

    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        val adData = AdBundleHelper.toAdBundle(ad)

        adData.run {
            putString("label", reward.label)
            putInt("amount", reward.amount)
        }

        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val sc = showCode
                    if (this.isSameAd(sc)) {
                        // This flag is what makes the later onAdHidden call reportCloseResult.
                        this.shown = true

                        this.sceneName?.let {
                            AnalyticsFacade.trackEveryTime(Bundle().apply {
                                putString("cause_analysis", it)
                            }, "rewarded_ad_receive")
                        }
                    }
                }
            }
        }

        reward.amount
    }

}
