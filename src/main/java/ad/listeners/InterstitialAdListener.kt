/*
 * Fans interstitial callbacks from the AppLovin MAX SDK out to InterstitialController instances
 * kept in listeners. Every callback holds the lock on listeners while walking it and skips entries
 * whose soft reference has been cleared. Load callbacks match controllers by preloadCode and the
 * other callbacks by showCode, through each controller's isSameAd, so only the matching controller
 * reports clicks, load results and revenue. Display and hide events go to every live controller
 * along with showCode. Load outcomes are tracked as "interstitial_ad_load" with status "true" or
 * "false". A failed load or show calls scheduleDelayedShow(false), and a successful load calls
 * cancelDelayedShow(true).
 */
package ad.listeners

import android.os.Bundle
import app.ads3.InterstitialController
import app.tracking2.AdBundleHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import tracking.AnalyticsFacade
import java.lang.ref.SoftReference
import app.colorsource.parcel.AdSessionStats

object InterstitialAdListener : MaxAdListener, MaxAdRevenueListener {
    /**
     * Soft references let the controllers be reclaimed; cleared entries stay in the list and are
     * only skipped. Changing the list without holding its lock while a callback iterates can make
     * that iteration throw ConcurrentModificationException.
     */
    val listeners = arrayListOf<SoftReference<InterstitialController>>()

    /**
     * Both codes start at 10000 and are only read here. Whichever code a controller's isSameAd
     * accepts decides which controller reacts.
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
                        // A click is tracked only when the matching controller has a non-null
                        // sceneName, which is sent as cause_analysis.
                        sceneName?.let {
                            AnalyticsFacade.trackEveryTime(Bundle().apply {
                                putString("cause_analysis", it)
                            }, "interstitial_ad_press")
                        }
                    }
                }
            }
        }

        ad.networkName
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.run {
                    val sc = showCode
                    AdBundleHelper.toErrorBundle(ad, error)

                    if (this.isSameAd(sc)) {
                        scheduleDelayedShow(false)
                    }
                }
            }
        }
        error.message

    }

    override fun onAdDisplayed(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                // There is no isSameAd filter here: each live controller gets showCode and decides
                // for itself.
                ist.get()?.onAdShown(showCode, AdBundleHelper.toAdBundle(ad))
            }
        }
        ad.networkName
    }

    override fun onAdHidden(ad: MaxAd) {
        synchronized(listeners) {
            for (ist in listeners) {
                ist.get()?.onAdClosed(showCode, AdBundleHelper.toAdBundle(ad))
            }
        }
        ad.networkName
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
                        }, "interstitial_ad_load")

                        scheduleDelayedShow(false)
                    }
                }
            }
        }
        error.message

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
                        }, "interstitial_ad_load")
                    }

                    // This call sits outside the isSameAd check, so every live controller cancels
                    // its delayed show, not only the one whose preloadCode matches.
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
                        AdSessionStats.reportRevenue( adData,  "INTER")
                    }
                }
            }
        }
        ad.revenue
    }


}
