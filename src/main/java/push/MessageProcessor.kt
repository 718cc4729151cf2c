package push

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.CommonNotificationBuilder
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.messaging.NotificationParams
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Shows a push's notification payload while the app is in the foreground, where
 * FirebaseMessagingService shows nothing itself. Same steps as its own display: the payload's
 * image is loaded on [executor] (at most 5 s), the channel is the payload's or the fallback one.
 */
class MessageProcessor(
    private val context: Context,
    private val params: NotificationParams,
    private val executor: ExecutorService
) {

    fun process() {
        // "gcm.n.noui" marks a message that must not show anything.
        if (params.getBoolean("gcm.n.noui")) return
        val image = ImageDownload.create(params.getString("gcm.n.image"))
        image?.start(executor)
        val metadata = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: Bundle.EMPTY
        val channelId = CommonNotificationBuilder.getOrCreateChannel(context, params.notificationChannelId, metadata)
        val info = CommonNotificationBuilder.createNotificationInfo(context, context, params, channelId, metadata)
        if (image != null) {
            // A failed or late image leaves the notification without it.
            val bitmap = runCatching { Tasks.await(image.task, 5, TimeUnit.SECONDS) }.getOrNull()
            if (bitmap == null) {
                image.close()
            } else {
                info.notificationBuilder.setLargeIcon(bitmap).setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?)
                )
            }
        }
        context.getSystemService(NotificationManager::class.java)!!
            .notify(info.tag, info.id, info.notificationBuilder.build())
    }
}
