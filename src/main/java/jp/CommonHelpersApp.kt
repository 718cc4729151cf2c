package jp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.melnelia.ads.overseas.applovin.BannerContainer.RealAdsContainer
import image.save.AppContextHolder

/**
 * The app's members of CommonHelpers that callers use. jp/CommonHelpers.kt, the shrinker's merge
 * of this object with SDK helpers (nk.*, GMS, Material...), stays out of the build; clampDelay and
 * detachAdView are its bodies.
 */
object CommonHelpers {

    /** Next id for an ad controller instance. */
    @JvmField
    var mode = 1

    @JvmStatic
    fun isNearZero(value: Float): Boolean = kotlin.math.abs(value) < 0.0001f

    @JvmStatic
    fun maxLong(a: Long, b: Long): Long = if (a < b) b else a

    @JvmStatic
    fun clampDelay(backoffStrategy: Int, defaultDelayMs: Long, maxDelay: Long): Long {
        // Bit 2 of the mask replaces the cap with one minute
        val cap = if ((backoffStrategy and 2) != 0) 60 * 1000L else maxDelay
        // A negative default becomes 0. With strategy 2, default 90000 and max 300000 the
        // result is 60000; with strategy 0 it is 90000.
        val delay = maxLong(defaultDelayMs, 0L)
        return if (delay <= cap) delay else cap
    }

    /**
     * Takes the ad view out of its parent, if it has one. When that parent is a RealAdsContainer,
     * the container is also taken out of its own parent, one level only.
     */
    @JvmStatic
    fun detachAdView(matView: MaxAdView) {
        (matView.parent as? ViewGroup)?.let {
            it.removeView(matView)
            if (it is RealAdsContainer) (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    /**
     * The network the device is on. Reported internet_access codes are mapped from the ordinal
     * (AppLifecycleObserver, ColoringAnalyticsReporter), so the order is part of the reports.
     */
    enum class NetworkType { NO_PERMISSION, OTHER, NONE, WIFI, CELLULAR, ETHERNET, VPN, BLUETOOTH }

    @JvmStatic
    fun getNetworkType(): NetworkType {
        val context = AppContextHolder.context
        if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NetworkType.NO_PERMISSION
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NetworkType.NONE
        val network = cm.activeNetwork ?: return NetworkType.NONE
        val caps = cm.getNetworkCapabilities(network) ?: return NetworkType.NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
            caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
            else -> NetworkType.OTHER
        }
    }
}
