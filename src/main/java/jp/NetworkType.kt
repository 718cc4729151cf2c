package jp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import image.save.AppContextHolder

/**
 * The network the device is on. The reported internet_access codes are mapped from the ordinal
 * (AppLifecycleObserver, ColoringAnalyticsReporter), so the order is part of the reports.
 */
enum class NetworkType {
    NO_PERMISSION,
    OTHER,
    NONE,
    WIFI,
    CELLULAR,
    ETHERNET,
    VPN,
    BLUETOOTH;

    companion object {
        fun current(): NetworkType {
            val context = AppContextHolder.context
            if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                return NO_PERMISSION
            }
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NONE
            val network = cm.activeNetwork ?: return NONE
            val caps = cm.getNetworkCapabilities(network) ?: return NONE
            return when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> CELLULAR
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ETHERNET
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> VPN
                caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> BLUETOOTH
                else -> OTHER
            }
        }
    }
}
