package app.splash

/** The action and detail of the notification that opened the app, if one did. */
object PushInfo {
    var action: String? = null
    var value: String? = null
}
