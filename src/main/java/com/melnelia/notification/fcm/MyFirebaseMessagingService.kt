/*
 * Handles FCM callbacks. A new token is saved under "fcm_token", the same key FcmNotificationImpl
 * writes. For each message, a notification payload flagged in the extras is passed to
 * MessageProcessor on its own single-thread executor. Afterward, the data map is checked for an
 * action and detail pair. Routing happens only when NotificationHolder has a listener, which
 * Application sets in the main process.
 */
package com.melnelia.notification.fcm

import push.MessageProcessor
import notifications.NotificationHolder
import preferences.PreferenceStoreHolder
import types.MessageType
import routing.NotificationRouter
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.Executors

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        PreferenceStoreHolder.instance.putString("fcm_token", token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val context: Context = this


        // The !! throws if the message's intent carries no extras.
        val intent = Intent()
        intent.putExtras(message.toIntent().extras!!)
        val extras = intent.extras
        if (extras != null) {
            // Notification payload, under the short or the legacy key prefix
            if ("1" == extras.getString("gcm.n.e") || "1" == extras.getString(
                    if ("gcm.n.e".startsWith("gcm.n.")) "gcm.n.e".replace("gcm.n.", "gcm.notification.") else "gcm.n.e"
                )
            ) {
                val bundle = NotificationParams(extras)
                val executor = Executors.newSingleThreadExecutor(NamedThreadFactory("Firebase-Messaging-Network-Io"))
                val processor = MessageProcessor(context, bundle, executor)
                // shutdown runs in finally, so the executor stops taking work even when process
                // throws. Tasks already submitted may still run.
                try {
                    processor.process()
                } finally {
                    executor.shutdown()
                }
            }
        }
        // Data keys are read whether or not a notification payload was found, so one message can
        // be both shown and routed.
        val processedData = message.getData()

        if (NotificationHolder.notificationListener != null) {
            val action = processedData?.get("action") as? String
            val detail = processedData?.get("detail") as? String
            // Both values must be non-null strings. For example, action "level" with detail "12"
            // routes "12" with false as a Message, and other actions are ignored.
            if (action != null) {
                if (detail != null) {
                    when (action) {
                        "level" -> {
                            NotificationRouter.route(detail, false, MessageType.Message)
                        }

                        "story_detail" -> {
                        }
                    }
                }
            }

        }

    }

}
