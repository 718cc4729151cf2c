package app.util

/** The last accepted click, shared by the navigation entry points to drop double taps. */
object ClickThrottle {
    var lastClickTime = 0L
    var lastClickId = 0
}
