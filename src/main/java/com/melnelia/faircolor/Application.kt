/*
 * Sets up per-process state at application start. On API 28 and later, a process whose name
 * differs from the package name gets its own WebView data directory suffix. The current process is
 * then classified as main or not, and only the main process runs AppInitializer, publishes the FCM
 * provider and listener through NotificationHolder, and calls init on the provider.
 */
package com.melnelia.faircolor

import startup.AppInitializer
import notifications.NotificationHolder
import android.app.ActivityManager
import android.os.Build
import android.os.Process
import android.webkit.WebView
import com.melnelia.framework.ApplicationBase
import com.melnelia.notification.fcm.FcmNotificationImpl
import listener.NotificationListenerImpl

class Application : ApplicationBase() {

    override fun onCreate() {
        super.onCreate()
        // Change data storage directory suffix
        // 更改数据存储目录后缀
        try {
            // On API 28+, WebView data directories cannot be shared between processes, and the
            // suffix must be set before WebView is first used in the process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageName != getProcessName()) WebView.setDataDirectorySuffix(
                    getProcessName()
                )
            }
        } catch (e: Throwable) {
            // ignored
        }
        // Defaults to true, so if the lookup below throws or finds no matching pid, initialization
        // still runs.
        var isMainProcess = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isMainProcess = getProcessName() == packageName
        } else {
            // getProcessName is unavailable before API 28, so the name comes from the
            // running-process entry whose pid matches this process.
            try {
                val pid = Process.myPid()
                val amService =
                    getSystemService(ACTIVITY_SERVICE) as ActivityManager
                for (runningProcess in amService.runningAppProcesses) {
                    if (runningProcess.pid == pid) {
                        isMainProcess = runningProcess.processName == packageName
                        break
                    }
                }
            } catch (e: Throwable) {
                // ignored
            }
        }
        if (isMainProcess) {
            AppInitializer.initialize()
            val notificationProvider = FcmNotificationImpl()
            val notificationListener = NotificationListenerImpl()
            // MyFirebaseMessagingService only routes data messages when notificationListener is
            // non-null, so this assignment enables that routing in the main process.
            NotificationHolder.notificationProvider = notificationProvider
            NotificationHolder.notificationListener = notificationListener
            notificationProvider.init()
        }
    }
}
