/*
 * Supplies FCM-backed notifications through NotificationProvider. init registers a
 * default-importance channel using IIILLlIi1IilI_2.appContext. getToken fetches the registration
 * token asynchronously. On success the token is saved under "fcm_token" and then passed to the
 * callback; on failure the callback receives null.
 */
package com.melnelia.notification.fcm

import preferences.PreferenceStoreHolder
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.IIILLlIi1IilI_2
import com.google.firebase.messaging.FirebaseMessaging
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.Keep
import provider.NotificationProvider

@Keep
class FcmNotificationImpl : NotificationProvider {
    override fun init() {
        val context = IIILLlIi1IilI_2.appContext
        createNotificationChannel(context)
    }

    @Suppress("SameParameterValue")
    private fun createNotificationChannel(context: Context) {
        val name = "Misc"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channelId = "fcm_fallback_notification_channel"
        val channel = NotificationChannel(channelId, name, importance)

        // The !! throws NullPointerException if no NotificationManager is returned.
        val notificationManager: NotificationManager =
            context.getSystemService(NotificationManager::class.java)!!
        notificationManager.createNotificationChannel(channel)
    }

    override fun getToken(callback: (String?) -> Unit) {
        FirebaseMessaging.getInstance().let { messaging ->
            val task = messaging.token
            // The callback fires later from the Task listener, on the main thread, where Tasks
            // runs listeners added without an executor.
            task.addOnCompleteListener { onTokenTaskComplete(callback, it) }
        }
    }

    companion object {
        @JvmStatic
        private fun onTokenTaskComplete(function: (String?) -> Unit, task: Task<*>) {
            if (!task.isSuccessful) {
                function.invoke(null)
                return
            }

            // The token is stored before the callback runs, so the callback can read "fcm_token"
            // back from the store.
            PreferenceStoreHolder.instance.putString("fcm_token", task.result as String)

            function.invoke(task.result as String?)
        }
    }

}
