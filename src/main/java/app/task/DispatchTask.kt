/*
 * Runnable that holds up to five untyped payloads and a kind code, and when run casts the payloads
 * to the types that kind expects and performs one action. Kind 0 fetches a URL, copies one string
 * field from the JSON reply into a shared holder and wakes a thread waiting on a lock condition.
 * Every other kind passes its payloads straight to static methods of ad SDK classes. Callers must
 * put each payload in the slot and type its kind expects, since a mismatch only shows up as a
 * ClassCastException inside run.
 */
package app.task

import android.app.Activity
import com.applovin.impl.de_2
import com.applovin.impl.w4_2
import com.applovin.impl.wv
import com.chartboost.sdk.impl.d_2
import com.inmobi.media.k2_2
import com.inmobi.media.m2_2
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.yandex.mobile.ads.impl.in1
import com.yandex.mobile.ads.impl.nh_2
import com.yandex.mobile.ads.impl.o41
import streams.TextStreams

/**
 * Slots are positional and their meaning changes with kind. Kind 4, for example, takes the
 * repository, a list and three strings in slots 1 to 5.
 */
class DispatchTask(private val payload1: Any?, private val payload2: Any?, private val payload3: Any?, private val payload4: Any?, private val payload5: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val cond = payload5 as java.util.concurrent.locks.Condition
                val url = payload1 as java.net.URL
                val held = payload2 as kotlin.jvm.internal.Ref.ObjectRef<String?>
                val field = payload3 as String
                val lock = payload4 as java.util.concurrent.locks.ReentrantLock
                val conn = url.openConnection() as java.net.HttpURLConnection
                try {
                    try {
                        val body = TextStreams.readFully(conn.inputStream.bufferedReader(kotlin.text.Charsets.UTF_8))
                        conn.inputStream.close()
                        // optString returns an empty string for a missing field. Any exception
                        // while reading or parsing is swallowed and leaves the holder's previous
                        // value in place.
                        held.element = org.json.JSONObject(body).optString(field)
                    } catch (t: Exception) {
                        t.message
                    }
                } finally {
                    // Runs on success and on failure alike, so the connection is released and a
                    // thread blocked on cond is woken whatever happened.
                    conn.disconnect()
                    // A ReentrantLock condition throws IllegalMonitorStateException if signal is
                    // called without holding its lock, hence the lock and unlock around it. signal
                    // wakes just one waiting thread.
                    lock.lock()
                    try {
                        cond.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            1 -> {
                val target = payload4 as m2_2.b_2
                m2_2.b_2.a.a(payload1 as m2_2.b_2.a, payload2 as k2_2, payload3 as android.os.Handler, target, payload5 as android.webkit.WebView)
            }
            2 -> {
                val activity = payload4 as Activity
                com.applovin.impl.mediation.MediationServiceImpl.a(payload1 as com.applovin.impl.mediation.MediationServiceImpl, payload2 as de_2, payload3 as com.applovin.impl.mediation.g, activity, payload5 as com.applovin.impl.mediation.ads.a_2.a_3)
            }
            3 -> {
                val frame = payload3 as android.widget.FrameLayout
                val listener = payload5 as wv
                w4_2.b(payload1 as w4_2, payload2 as android.view.View, frame, payload4 as android.view.ViewTreeObserver, listener)
            }
            4 -> {
                val first = payload4 as String
                val second = payload5 as String
                SmaatoSdkRepository.c(payload1 as SmaatoSdkRepository, payload2 as List<*>, payload3 as String, first, second)
            }
            5 -> {
                val latch = payload2 as java.util.concurrent.CountDownLatch
                val collector = payload3 as java.util.ArrayList<*>
                val params = payload4 as nh_2
                val listener = payload5 as o41.a_2
                o41.c(payload1 as o41, latch, collector, params, listener)
            }
            6 -> {
                val listener = payload5 as o41.a_2
                o41.b(payload1 as o41, payload2 as android.content.Context, payload3 as in1, payload4 as List<*>, listener)
            }
            7 -> {
                // Kinds 7, 8 and the fallback differ only in the error type cast from payload4,
                // and that static type picks the matching d_2.a overload at compile time.
                d_2.a(payload1 as com.chartboost.sdk.ads.Ad, payload2 as com.chartboost.sdk.callbacks.AdCallback, payload3 as String, payload4 as com.chartboost.sdk.events.ShowError, payload5 as d_2)
            }
            8 -> {
                d_2.a(payload1 as com.chartboost.sdk.ads.Ad, payload2 as com.chartboost.sdk.callbacks.AdCallback, payload3 as String, payload4 as com.chartboost.sdk.events.CacheError, payload5 as d_2)
            }
            else -> {
                // Any kind other than 0 to 8, negative values included, reaches this branch and is
                // handled with the ClickError cast.
                d_2.a(payload1 as com.chartboost.sdk.ads.Ad, payload2 as com.chartboost.sdk.callbacks.AdCallback, payload3 as String, payload4 as com.chartboost.sdk.events.ClickError, payload5 as d_2)
            }
        }
    }
}
