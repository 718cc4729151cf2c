package app.tracking2

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/** Turns ad-SDK callback data into analytics bundles. */
object AdBundleHelper {
    /** net_name, dsp_name, ad_uid (ad unit id) and revenue (USD) of one ad. */
    @JvmStatic
    fun toAdBundle(ad: MaxAd): Bundle = Bundle().apply {
        putString("net_name", ad.networkName)
        putString("dsp_name", ad.dspName)
        putString("ad_uid", ad.adUnitId)
        putDouble("revenue", ad.revenue)
    }

    /** The ad's fields when there is an ad, plus the error code and message. */
    @JvmStatic
    fun toErrorBundle(ad: MaxAd?, error: MaxError): Bundle =
        (ad?.let(::toAdBundle) ?: Bundle()).apply {
            putInt("error_code", error.code)
            putString("error_msg", error.message)
        }
}
