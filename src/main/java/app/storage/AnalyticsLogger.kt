package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Key-value store kept in the SharedPreferences file [name] ("appEnv", "analysis_behavior",
 * "facebook_record", "debug_record"...). Doubles are kept as their raw bits.
 */
class AnalyticsLogger(context: Context, name: String) {
    val storage: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = storage.getString(key, defaultValue)

    fun putString(key: String, value: String?) = storage.edit().putString(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = storage.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = storage.edit().putLong(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int = storage.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = storage.edit().putInt(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = storage.getBoolean(key, defaultValue)

    fun putBoolean(key: String?, value: Boolean) = storage.edit().putBoolean(key, value).apply()

    fun getDouble(key: String, defaultValue: Double = 0.0): Double =
        if (storage.contains(key)) java.lang.Double.longBitsToDouble(storage.getLong(key, 0L)) else defaultValue

    fun putDouble(key: String, value: Double) =
        storage.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()

    /** A list kept as its Gson JSON; read back with [gson] and a type token. */
    fun putList(key: String, value: List<*>?) = putString(key, value?.let { gson.value.toJson(it) })

    companion object {
        val gson = lazy { Gson() }
    }
}
