/*
 * Exposes LoginManager.getInstance() as a no-argument function returning Any?.
 */
package app.devicelogin

import com.facebook.login.LoginManager

object LoginManagerProvider : () -> Any? {
    override fun invoke(): Any? {
        val loginManagerInstance = LoginManager.getInstance()
        return loginManagerInstance
    }
}
