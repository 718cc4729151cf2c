package provider

/**
 * A push service's set-up as the app uses it: its notification channel and its device token.
 */
interface NotificationProvider {

    fun init()

    /** Calls back once with the token, or null when it could not be had. */
    fun getToken(callback: (String?) -> Unit)
}
