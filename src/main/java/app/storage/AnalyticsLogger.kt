package app.storage

import android.content.Context
import android.content.SharedPreferences

/** Key-value store kept in the SharedPreferences file [name]. */
class AnalyticsLogger(context: Context, name: String) {
    val storage: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = storage.getString(key, defaultValue)

    fun putString(key: String, value: String?) = storage.edit().putString(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = storage.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = storage.edit().putLong(key, value).apply()
}
