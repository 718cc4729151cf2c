/*
 * Supplies the login manager for a device-login button, set up for device authentication with the
 * button's default audience. Each step is guarded by CrashGuard: if this provider or the
 * DeviceLoginManager class is flagged as crashing, or any call throws, the error goes to
 * handleCrash and null is returned instead of a manager.
 */
package app.devicelogin

import app.crash.CrashGuard
import com.facebook.login.DeviceLoginManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.widget.DeviceLoginButton

class DeviceLoginProvider constructor(val button: DeviceLoginButton) : BaseLoginProvider(button) {
    override fun getLoginManager(): LoginManager? {
        val deviceLoginBtn = this.button
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        return try {
            val instanceLazy: Lazy<*>? = if (CrashGuard.isCrashing(DeviceLoginManager::class.java)) {
                null
            } else {
                try {
                    DeviceLoginManager.n
                } catch (ex: Throwable) {
                    CrashGuard.handleCrash(DeviceLoginManager::class.java, ex)
                    null
                }
            }
            // If the lazy lookup gave null, the !! throws here, and the outer catch turns that
            // into a null result.
            val deviceLoginManager = instanceLazy!!.value as DeviceLoginManager
            deviceLoginManager.setDefaultAudience(deviceLoginBtn.defaultAudience)
            deviceLoginManager.setLoginBehavior(LoginBehavior.DEVICE_AUTH)
            deviceLoginBtn.deviceRedirectUri
            CrashGuard.isCrashing(deviceLoginManager)
            deviceLoginManager
        } catch (ex: Throwable) {
            CrashGuard.handleCrash(this, ex)
            null
        }
    }
}
