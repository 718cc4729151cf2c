package preferences

import app.storage.AnalyticsLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * The push settings store (e.g. "fcm_token"): the app's key-value store, opened on first use.
 */
object PreferenceStoreHolder {

    val instance: AnalyticsLogger by lazy { AnalyticsLogger(f_2.a, "notification_prefs") }
}
