/*
 * Starts MainActivity against the local server and waits up to 4000 ms for the splash's tagline
 * text to appear.
 */
package com.melnelia.faircolor.main

import app.remote.LocalServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsTheSplash() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash's tips fade in 2 s after its head.
        assertTrue(Screen.runUntil(4000) { "Relax and color by number" in Screen.texts(activity) })
    }
}
