/*
 * Ties the tracker's deep-link check to a lifecycle: each start reads any stored link, and
 * registers the preference listener only when no link has been delivered yet.
 */
package app.tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PrefsListenerObserver(val tracker: DeepLinkAdTracker) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        if (!tracker.handled) {
            tracker.handleDeepLink()
        }
        // handled is checked again because handleDeepLink may have just set it, in which case no
        // listener is registered.
        if (!tracker.handled) {
            tracker.prefs?.registerOnSharedPreferenceChangeListener(tracker.prefsListener)
        }
    }

    /**
     * Unregisters only while unhandled, pairing with the registration in onStart.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (!tracker.handled) {
            tracker.prefs?.unregisterOnSharedPreferenceChangeListener(tracker.prefsListener)
        }
    }
}
