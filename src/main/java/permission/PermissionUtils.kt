package permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/** Runtime permissions of the current activity. */
object PermissionUtils {
    fun isGranted(permission: String): Boolean =
        f_2.appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for [permission] from the activity in front; without one nothing is asked. */
    fun request(permission: String) {
        val activity = f_2.b?.takeUnless { it.isFinishing || it.isDestroyed } ?: return
        ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
    }
}
