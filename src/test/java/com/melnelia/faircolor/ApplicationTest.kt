/*
 * Checks that the Application's onCreate, run by Robolectric for the manifest's Application class,
 * sets up notifications. NotificationHolder must hold an FcmNotificationImpl provider and a
 * listener. The system NotificationManager must hold the fcm_fallback_notification_channel
 * channel, which SDK 35 supports.
 */
package com.melnelia.faircolor

import android.app.NotificationManager
import com.melnelia.notification.fcm.FcmNotificationImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import notifications.NotificationHolder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ApplicationTest {

    @Test
    fun onCreateInMainProcessSetsUpNotifications() {
        // Robolectric creates the manifest's Application and runs its onCreate in the main process.
        val app = RuntimeEnvironment.getApplication()
        // With no import, Application here names this package's own class, not
        // android.app.Application.
        assertTrue(app is Application)
        assertSame(app, f_2.a)
        assertTrue(NotificationHolder.notificationProvider is FcmNotificationImpl)
        assertNotNull(NotificationHolder.notificationListener)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("fcm_fallback_notification_channel"))
    }
}
