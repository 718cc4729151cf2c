package com.melnelia.faircolor.main

import app.ads3.AdLifecycleObserver
import tracking.AnalyticsFacade
import appstate.AppStateObserver
import app.lifecycle2.LifecycleBinder
import app.deeplink.DeepLinkHandler
import app.nav.RouteNavigator
import app.colorsource.parcel.ActivityTimeObserver
import app.colorsource.parcel.AppLifecycleObserver
import product.ProductLifecycleObserver
import app.remoteconfig.DefaultSettingsInitializer
import remoteconfig.RemoteConfigCompleteListener
import remoteconfig.RemoteConfigManager
import res.R
import app.splash.ColorNavigator
import splash.SplashContent
import viewaction.ViewAction
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.melnelia.framework.ActivityBase
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

/**
 * Main activity.
 */
class MainActivity : ActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forward the incoming intent.
        ViewAction.handleIntent(intent)
        // Runs after ViewAction on the same launch intent; onNewIntent repeats this order for
        // later intents.
        DeepLinkHandler.handleIntent(intent)

        lifecycle.addObserver(AppStateObserver())
        lifecycle.addObserver(AdLifecycleObserver(lifecycle))

        // Content is laid out behind the status and navigation bars, so it must handle system
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Make status bar transparent
        window.statusBarColor = android.graphics.Color.TRANSPARENT

        val whiteColor = getColor(R.color.white)
        // Set navigation bar color to white.
        window.navigationBarColor = whiteColor

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true

        // Reconfigure the system bars through the insets controller.
        window?.let { currentWindow ->
            val insetsController = WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        }

        // Jetpack Compose UI entry.
        setContent(content = SplashContent.content)

        // Bind the analytics tracker to the activity lifecycle.
        try {
            // A failure here is ignored, so the remaining observers and the remote config setup
            // still run.
            AnalyticsFacade.tracker.bind(lifecycle)
        } catch (e: Throwable) {
        }

        lifecycle.addObserver(AppLifecycleObserver(2))

        lifecycle.addObserver(ActivityTimeObserver())

        lifecycle.addObserver(LifecycleBinder(RouteNavigator, 0))
        lifecycle.addObserver(LifecycleBinder(ColorNavigator, 0))

        lifecycle.addObserver(ProductLifecycleObserver())

        lifecycle.addObserver(AppLifecycleObserver(1))

        lifecycle.addObserver(AppLifecycleObserver(0))

        // Apply the remote config settings, then fetch and activate the remote config.
        try {
            // Cleared before the fetch starts, so it is already false by the time the completion
            // listener runs.
            RemoteConfigManager.isFetched = false
            val remoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings(DefaultSettingsInitializer.DEFAULT)
            remoteConfig.setConfigSettingsAsync(configSettings)
            // Passing this activity scopes the listener: it is removed when the activity stops.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, RemoteConfigCompleteListener(remoteConfig))
        } catch (e: Exception) {
        }
    }

    // Swallow any exception thrown while dispatching the event.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false reports the event as not consumed when dispatch throws.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Same as dispatchTouchEvent: a throw during dispatch becomes false, meaning not consumed.
     */
    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchGenericMotionEvent(ev)
        } catch (e: Throwable) {
            false
        }
    }

    // Reconfigure the system bars when the window focus changes.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on both gaining and losing focus, since hasFocus is not checked, and repeats the
        // bar setup done in onCreate.
        window?.let { currentWindow ->
            val insetsController = WindowInsetsControllerCompat(currentWindow, currentWindow.decorView)
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
        }
    }

    /**
     * Handle new intents that are delivered after the activity is already running.
     *
     * We keep the latest intent and forward it to [ViewAction] and [DeepLinkHandler].
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keep latest intent for any later reads.
        setIntent(intent)
        // Because of setIntent above, later getIntent() calls return this intent rather than the
        // launch one.
        ViewAction.handleIntent(intent)
        DeepLinkHandler.handleIntent(intent)
    }
}
