package ad.listeners

import com.applovin.mediation.ads.MaxAdView

/** The MAX banner view of MaxAdController, whether it has loaded, and whether it was torn down. */
class BannerHolder {
    var adView: MaxAdView? = null
    var loaded = false
    @Volatile
    var destroyed = false
}
