package app.splash

/** Whether the app is still launching, and when the launch began. */
object AppState {
    @Volatile
    var isLaunching = false
    var launchTimeMs = 0L
}
