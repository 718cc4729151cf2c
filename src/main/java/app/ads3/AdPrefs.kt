package app.ads3

import android.content.Context
import android.content.SharedPreferences
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/** Store of the ad-revenue rule totals and one-shot flags. */
object AdPrefs {
    private val store by lazy { Store(f_2.a.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE)) }

    fun prefs(): Store = store

    /** Store key of a revenue rule's running total. */
    fun revenueKey(key: String) = "revenue_$key"

    class Store(private val sp: SharedPreferences) {
        /** Doubles are kept as their raw long bits; 0.0 when absent. */
        fun getDouble(key: String): Double = Double.fromBits(sp.getLong(key, 0L))

        fun putDouble(key: String, value: Double) = sp.edit().putLong(key, value.toRawBits()).apply()

        fun getBoolean(key: String, default: Boolean) = sp.getBoolean(key, default)

        fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
    }
}
