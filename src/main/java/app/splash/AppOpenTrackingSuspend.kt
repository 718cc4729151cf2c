/*
 * Counts app entries in preferences and reports startup timing to analytics when the app is
 * opened. It reads the shared StartupTiming values filled in during startup. Afterwards it resets
 * the splash and request wait durations, so the next open starts them from zero. First launches
 * also send app_initial_load. Every call sends app_opening_load and then two events without a
 * bundle, 50 ms apart.
 */
package app.splash

import android.os.Bundle

import app.colorsource.parcel.LaunchCounter

import app.startup.AppConfig

import kotlinx.coroutines.delay

import startup.StartupTiming

import tracking.AnalyticsFacade
import tracking.AnalyticsSource

import util.clampDelay

/**
 * 应用打开埋点跟踪
 *
 * 首次启动额外上报初始加载耗时，每次打开上报欢迎页与首页的整体耗时
 */
internal suspend fun trackAppOpen(){
    // A count of -1 means the stored count has not been read yet, so it is loaded before being
    // incremented.
    if (LaunchCounter.intoAppCount == -1) {
        LaunchCounter.intoAppCount = LaunchCounter.prefs.getInt("into_app_count", 0)
    }
    // Pre-increment stores the new count, so a stored 2 becomes 3.
    LaunchCounter.prefs.putInt("into_app_count", ++LaunchCounter.intoAppCount)

    StartupTiming.isColdStart =false
    // If no request end was recorded, the current time is used, so request_duration is not
    // computed against zero.
    if (StartupTiming.requestEndTime == 0L){
        StartupTiming.requestEndTime = System.currentTimeMillis()
    }
    val endTime = System.currentTimeMillis()
    val startInfo = AppConfig.getStartInfo()
    if (startInfo.startTime <= 0L) {
        startInfo.startTime = System.currentTimeMillis()
    }
    val startTime = startInfo.startTime
    if (AppConfig.getStartInfo().isFirstLaunch){
        val notBundle = Bundle().apply {
            putLong("preparation_duration", (StartupTiming.prepareEndTime - startTime).clampDelay())
            // Time since preparation ended minus time spent on the splash; prepareEndTime 1000,
            // endTime 4000 and splashDuration 2500 give 500.
            putLong("splash_screen_duration", (endTime - StartupTiming.prepareEndTime - StartupTiming.splashDuration).clampDelay())
            putLong("request_duration", (StartupTiming.requestEndTime - StartupTiming.requestStartTime - StartupTiming.requestWaitDuration).clampDelay())
            putLong("total_duration", (endTime - startTime - StartupTiming.splashDuration).clampDelay(max = 10 * 1000L))
        }
        AnalyticsFacade.track("app_initial_load", notBundle, AnalyticsSource.AppLifecycle)
    }
    val notBundle =  Bundle().apply {
        putLong("preparation_duration", (StartupTiming.prepareEndTime - startTime).clampDelay(max = 10 * 1000L))
        putLong("splash_screen_duration", (endTime - StartupTiming.prepareEndTime - StartupTiming.splashDuration).clampDelay(max = 10 * 1000L))
        putLong("total_duration", (endTime - startTime - StartupTiming.splashDuration).clampDelay(max = 10 * 1000L))
    }
    AnalyticsFacade.track("app_opening_load", notBundle, AnalyticsSource.ActivityLifecycle)
    StartupTiming.splashDuration = 0L
    StartupTiming.requestWaitDuration = 0L
    delay(50)
    AnalyticsFacade.trackWithoutBundle("app_sdk_completion", AnalyticsSource.ActivityLifecycle)
    delay(50)
    AnalyticsFacade.trackWithoutBundle("home_page_display", AnalyticsSource.ActivityLifecycle)
}
