package app.startup

/**
 * Install and launch times. isFirstLaunch is true in the run that stored the install time;
 * sessionStart/lastSessionStart are kept by app.startup.AppLifecycleObserver.
 */
class AppStartInfo(val installTime: Long) {
    var isFirstLaunch: Boolean = false
    /** Process start, read by the app-open timing events; 0 means not recorded. */
    var startTime: Long = 0L
    var sessionStart: Long = 0L
    var lastSessionStart: Long = 0L
}
