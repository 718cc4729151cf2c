package app.tracking

import android.content.SharedPreferences

/**
 * Kind 0: waits for Firebase to write the deferred deep link ("deeplink") into its prefs, hands it
 * to the tracker, and stops listening once the link is handled.
 */
class PrefsChangeListener(val tracker: DeepLinkAdTracker, val kind: Int) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        if (kind == 0 && key == "deeplink" && !tracker.handled) {
            tracker.handleDeepLink()
            if (tracker.handled) {
                prefs?.unregisterOnSharedPreferenceChangeListener(this)
            }
        }
    }
}
