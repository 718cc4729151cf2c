package viewaction

import android.content.Intent
import app.splash.PushInfo

/**
 * Reads a notification's action and detail from the intent that opened the activity, so the
 * launch is reported as coming from a push.
 */
object ViewAction {
    fun handleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        val action = extras.getString("action") ?: return
        PushInfo.action = action
        PushInfo.value = extras.getString("detail")
    }
}
