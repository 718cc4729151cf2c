/*
 * Holds the empty ColorState factory and the notification permission check. That check lazily
 * loads the persisted entry count the same way trackAppOpen does, and requests POST_NOTIFICATIONS
 * only when it is not already granted.
 */
package app.splash

import android.Manifest
import android.os.Build

import app.colorsource.parcel.LaunchCounter

import permission.PermissionUtils

val DEFAULT_STATE: () -> ColorState = { ColorState(null, null, false) }

// 权限申请：进入应用次数达到 3 次后申请通知权限
val PERMISSION_CHECK: () -> Unit = {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (LaunchCounter.intoAppCount == -1) {
            LaunchCounter.intoAppCount = LaunchCounter.prefs.getInt("into_app_count", 0)
        }
        if (LaunchCounter.intoAppCount >= 3){
            if (!PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)){
                PermissionUtils.request(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}
