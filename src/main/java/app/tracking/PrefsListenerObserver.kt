package app.tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PrefsListenerObserver(val tracker: DeepLinkAdTracker) : DefaultLifecycleObserver {

    /**
     * Tries the stored deep link first, and only then falls back to listening for it being written
     * later.
     */
    override fun q(owner: LifecycleOwner) {
        if (!tracker.handled) {
            tracker.handleDeepLink()
        }
        // Re-checked because handleDeepLink may have just set handled.
        if (!tracker.handled) {
            tracker.prefs?.registerOnSharedPreferenceChangeListener(tracker.prefsListener)
        }
    }

    /**
     * Unregisters only while unhandled, pairing with the registration in q.
     */
    override fun w(owner: LifecycleOwner) {
        if (!tracker.handled) {
            tracker.prefs?.unregisterOnSharedPreferenceChangeListener(tracker.prefsListener)
        }
    }
}
