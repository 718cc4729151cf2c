/*
 * Checks how RemoteConfig applies init-config values, and that ListenerRegistry listeners still
 * run after a failed Firebase fetch. The first test feeds a JSON object of mixed value types and
 * checks, field by field, which values are taken. The second registers a listener and drives
 * RemoteConfigCompleteListener with a fetch task, then removes the listener before asserting.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigCompleteListener

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RemoteConfigTest {

    @Test
    fun initConfigValuesAreApplied() {
        val config = JsonParser.parseString(
            """{"free_tips_num": 5, "review_open": false, "tips_countdown_time": "soon",
               "foryou_daily_update_quantity": "2,x,4", "ad_revenue_config": "a:1.5;b;d:0"}"""
        ).asJsonObject
        val countdownBefore = RemoteConfig.tipsCountdownTime
        RemoteConfig.applyRemoteValues(config)
        assertEquals(5, RemoteConfig.freeTipsNum)
        assertEquals(false, RemoteConfig.reviewOpen)
        // A value of the wrong type keeps the field as it was.
        assertEquals(countdownBefore, RemoteConfig.tipsCountdownTime)
        // "2,x,4" gives [2, 4] because the entry that is not a number is left out. Likewise
        // "a:1.5;b;d:0" keeps only a: the entry without a value and the entry with value 0 are
        // both dropped.
        assertEquals(listOf(2, 4), RemoteConfig.foryouDailyUpdateQuantity)
        assertEquals(listOf("a"), RemoteConfig.customRevenueList.map { it.key })
    }

    @Test
    fun failedFetchStillReleasesWaitingListeners() {
        var called = false
        ListenerRegistry.addListener(this) { called = true }
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // The stand-in has no backend, so the fetch fails; the listener must still run.
        RemoteConfigCompleteListener(remoteConfig).onComplete(remoteConfig.fetchAndActivate())
        ListenerRegistry.removeListener(this)
        assertTrue(called)
        assertTrue(ListenerRegistry.initialized)
        assertNull(ListenerRegistry.recommendEnabled)
    }
}
