/*
 * Runs one of two timed actions, chosen by kind, with the Long in context as its input. Kind 0
 * passes the value to wd_2.a. Any other kind requests auto_event_setup_enabled with the advertiser
 * id, stores the returned flag and the Long in m0_2.g, and passes that state to m0_2.a.j.
 */
package tasks

import android.os.Bundle

import com.facebook.internal.g0_2
import com.facebook.m0_2
import com.facebook.u
import com.inmobi.media.wd_2

class TimedTaskRunnable(
    @JvmField val context: Long,
    @JvmField val kind: Int
) :
    Runnable {
    override fun run() {
        val l = context
        if (kind == 0) {
            wd_2.a(l)
        } else {
            // This returns early when z7.a_2.b is true for m0_2, and then m0_2.c is left
            // unchanged.
            if (z7.a_2.b(m0_2::class.java)) {
                return
            }
            try {
                if (m0_2.f.a()) {
                    val settings = g0_2.f(u.b(), false)
                    if (settings != null && settings.j) {
                        val identifiers = com.facebook.internal.b_2.a(u.a())
                        var advertisingId: String? = null
                        if (identifiers != null && identifiers.a() != null) {
                            advertisingId = identifiers.a()
                        }
                        // Without an advertiser id no request is made, and only the flag below is
                        // cleared.
                        if (advertisingId != null) {
                            val b: Bundle = Bundle()
                            b.putString("advertiser_id", advertisingId)
                            b.putString("fields", "auto_event_setup_enabled")
                            val graphRequest: com.facebook.e0_2 = oe.d_2.F(null, "app", null)
                            graphRequest.d = b
                            val json = graphRequest.c().b
                            if (json != null) {
                                val state = m0_2.g
                                state.c = json.optBoolean("auto_event_setup_enabled", false)
                                state.d = l
                                m0_2.a.j(state)
                            }
                        }
                    }
                }
                // m0_2.c is cleared whenever the try body completes, whether or not a request was
                // sent, but not when an exception escapes.
                m0_2.c.set(false)
            } catch (th: Throwable) {
                z7.a_2.a(m0_2::class.java, th)
            }
        }
    }
}
