package appstate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.splash.AppState

/** Ends the launch state with the activity, so a new activity's splash starts a new launch. */
class AppStateObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        AppState.isLaunching = false
    }
}
