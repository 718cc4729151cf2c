/*
 * Exposes three optional session settings read from a metadata Bundle, returning null for any
 * absent key so callers can tell an unset value from false or zero. The Context constructor reads
 * the app's manifest metadata. The no-argument constructor instead gives an empty, writable
 * Bundle, which ParcelCreator fills.
 */
package app.parcel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import sessions.SessionConfigSource

class SessionConfig : SessionConfigSource {
    val metaData: Bundle

    constructor(context: Context) {
        // Attempt to read from Android Manifest
        val tmpMetaData: Bundle? = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData
        // Falls back to Bundle.EMPTY when the manifest has no metadata. That bundle is
        // unmodifiable, so metaData must then be treated as read-only.
        metaData = tmpMetaData ?: Bundle.EMPTY
    }

    /** Starts with an empty, writable bundle. */
    constructor() {
        metaData = Bundle()
    }

    override val firebaseSessionsEnabled: Boolean?
        get() = if (metaData.containsKey(SESSIONS_ENABLED)) {
            metaData.getBoolean(SESSIONS_ENABLED)
        } else {
            null
        }

    override val firebaseSessionsSamplingRate: Double?
        get() = if (metaData.containsKey(SAMPLING_RATE)) {
            metaData.getDouble(SAMPLING_RATE)
        } else {
            null
        }

    override val sessionRestartTimeout: Duration?
        get() = if (metaData.containsKey(SESSION_RESTART_TIMEOUT)) {
            // The stored int is taken as seconds, so 1800 becomes a 30-minute Duration.
            metaData.getInt(SESSION_RESTART_TIMEOUT).toDuration(DurationUnit.SECONDS)
        } else {
            null
        }

    /**
     * Nothing needs preparing, since metaData is fixed at construction.
     */
    override suspend fun setUp() {
        // no-op
    }

    companion object {
        const val SESSIONS_ENABLED = "firebase_sessions_enabled"
        const val SESSION_RESTART_TIMEOUT = "firebase_sessions_sessions_restart_timeout"
        const val SAMPLING_RATE = "firebase_sessions_sampling_rate"
    }
}
