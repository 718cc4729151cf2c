/*
 * Hosts TipsButton on its own in a plain ComponentActivity and drives its count through a Compose
 * int state, so each change recomposes the badge without rebuilding the screen. label sets the
 * count, lets the main looper run for a second, then reads every visible text. That list must be
 * exactly the one badge string.
 */
package app.colordialog

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screen

/** The top bar's hint badge: the count up to 99, "99+" above, "AD" with none left, ∞ when unlimited. */
@RunWith(RobolectricTestRunner::class)
class TipsButtonTest {
    @Test
    fun badgeLabelFollowsHintCount() {
        val count = mutableIntStateOf(7)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TipsButton(count.intValue, Modifier) {} }
        fun label(n: Int): List<String> {
            count.intValue = n
            Screen.run(1_000)
            return Screen.texts(activity)
        }
        assertEquals(listOf("7"), label(7))
        assertEquals(listOf("99"), label(99))
        // 150 is past 99, so the badge shows the capped "99+".
        assertEquals(listOf("99+"), label(150))
        assertEquals(listOf("AD"), label(0))
        // Int.MAX_VALUE is the count that is shown as the infinity sign.
        assertEquals(listOf("\u221E"), label(Int.MAX_VALUE))
    }
}
