/*
 * A process-wide holder of tracking state: a sensor listener, enable, running and trigger flags,
 * optional sensor manager and session tracker references, and an anonymous id. getAnonymousId
 * creates a random UUID on first use and keeps it only in memory, so each new process gets a new
 * id.
 */
package app.tracking2

import android.hardware.SensorManager
import app.safety.CrashGuard
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object DeviceIdentity {

    @JvmField
    val sensorListener = SensorListener()

    @JvmField
    val isEnabled = AtomicBoolean(true)

    @JvmField
    val isRunning = AtomicBoolean(false)

    @JvmField
    var sensorManager: SensorManager? = null

    @JvmField
    var sessionTracker: SessionTracker? = null

    @JvmField
    var cachedAnonymousId: String? = null

    @JvmField
    @Volatile
    var isTriggered = false

    @JvmStatic
    fun getAnonymousId(): String? {
        // Returns null without work while CrashGuard marks this class as crashing.
        if (CrashGuard.isCrashing(DeviceIdentity::class.java)) return null
        try {
            var id = cachedAnonymousId
            if (id == null) {
                id = UUID.randomUUID().toString()
                cachedAnonymousId = id
            }
            if (id == null) {
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            return id
        } catch (e: Throwable) {
            // Any failure is reported to CrashGuard, and callers get null instead of an exception.
            CrashGuard.handleCrash(DeviceIdentity::class.java, e)
            return null
        }
    }
}
