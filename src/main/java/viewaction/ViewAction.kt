package viewaction

import android.content.Intent
import app.splash.PushInfo
import routing.NotificationRouter
import types.MessageType

/**
 * Reads a notification's action and detail from the intent that opened the activity, so the
 * launch is reported as coming from a push; a tapped "level" push is routed to its picture.
 */
object ViewAction {
    fun handleIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        val action = extras.getString("action") ?: return
        PushInfo.action = action
        PushInfo.value = extras.getString("detail")
        if (action == "level") PushInfo.value?.let { NotificationRouter.route(it, true, MessageType.Message) }
    }
}
