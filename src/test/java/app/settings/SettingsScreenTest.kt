package app.settings

import app.color.data.HighlightStyle
import app.remote.LocalServer
import com.melnelia.faircolor.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** A touch on the Library top bar's settings icon, the first after the splash, opens the settings page. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun settingsIconOpensSettings() {
        LocalServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.awaitHome(activity))
        // The icon is the topmost clickable without text (the tabs and the bottom bar show text).
        Screen.touch(activity, Screen.clickablesWithoutText(activity).minBy { it.boundsInWindow.top })
        assertTrue(Screen.runUntil(10_000) {
            Screen.texts(activity).containsAll(listOf("Settings", "Auto-select color", "Vibration", "Sound", "Fill animation", "Terms of Service"))
        })
    }

    /** A switch and the highlight style are stored under the keys that the next page's state reads. */
    @Test
    fun changesAreReadBackByTheNextPage() {
        val first = SettingViewModel()
        first.sound(false)
        first.updateShadowType(HighlightStyle.COLOR_GREY)
        assertFalse(first.stateFlow.value.soundSwitch)
        SettingsPrefs.soundEnabled = null
        val next = SettingViewModel().stateFlow.value
        assertFalse(next.soundSwitch)
        assertTrue(next.vibrationSwitch)
        assertEquals(HighlightStyle.COLOR_GREY, next.shadowType)
    }
}
