package preferences

import android.content.Context
import android.content.SharedPreferences
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * The push settings store (e.g. "fcm_token"), opened on first use from the app context.
 */
object PreferenceStoreHolder {

    val instance: PreferenceStore by lazy {
        PreferenceStore(f_2.a.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE))
    }
}

class PreferenceStore(private val prefs: SharedPreferences) {

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
