/*
 * Gathers many unrelated callback and adapter interfaces into one class, where kind only picks
 * which empty collection construct returns. EventBus log calls are converted from
 * java.util.logging levels to android Log priorities through toAndroidPriority. Facebook logging
 * runs through logBehavior, which replaces every key of the shared map Logger.d before printing.
 * redactAccessToken adds keys to that map, so it must run before a token is logged for the token
 * to be masked. Other members shorten repetitive stack traces, forward crash files to analytics,
 * build a profile from a graph-me response, wrap Firebase components and create an
 * AccessTokenManager lazily, while several interface methods are no-ops, return fixed values or
 * throw.
 */
package app.analytics

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.crash.CrashLogListener

import coil.memory.MemoryCache

import com.android.billingclient.api.h0_2
import com.facebook.AccessTokenCache
import com.facebook.AccessTokenManager
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.Profile
import com.facebook.ProfileManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.google.android.gms.common.internal.zas
import com.google.android.gms.internal.ads_identifier.zzh
import com.google.android.gms.stats.zzd
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.ObjectConstructor

import org.json.JSONObject

import java.io.File
import java.util.TreeMap
import java.util.TreeSet
import java.util.logging.Level

/**
 * kind only affects construct: 12 selects a TreeSet, 13 an ArrayList, and every other value,
 * including the 22 set by the secondary constructor, a TreeMap.
 */
class AppLogger(private val kind: Int) : zzd, ck.c_2, Utility.GraphMeRequestWithCacheCallback, zas,
    ObjectConstructor<Any>, e0.g, e9.n_2, f0.g, fe.a_2, lk.a_2, org.greenrobot.eventbus.Logger,
    CrashLogListener, o5.a_2, zzh {

    constructor(templateContainer: kk.a_2, internalLogger: ak.d_2) : this(22)

    override fun b(level: Int) {}

    /**
     * Always returns null, so lookups through this object never find an entry, and this matches e,
     * which stores nothing.
     */
    override fun c(key: MemoryCache.Key): e0.b_2? {
        return null
    }

    /**
     * Each call creates a fresh empty instance; the TreeSet and TreeMap branches use natural
     * ordering, so elements or keys added later must be mutually Comparable.
     */
    override fun construct(): Any {
        return when (kind) {
            12 -> TreeSet<Any>()
            13 -> ArrayList<Any>()
            else -> TreeMap<Any, Any>()
        }
    }

    override fun g() : Boolean {
        return true
    }

    override fun get(templateId: String): ak.b_2? {
        return null
    }

    /**
     * Level.OFF is dropped; every other level is mapped through toAndroidPriority and written
     * under the fixed tag EventBus.
     */
    override fun log(level: Level, msg: String) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", msg)
        }
    }

    override fun log(level: Level, msg: String, tx: Throwable) {
        if (level != Level.OFF) {
            // The throwable's stack trace follows the message after a newline, so both go out as
            // one log entry.
            Log.println(toAndroidPriority(level), "EventBus", msg + "\n" + Log.getStackTraceString(tx))
        }
    }

    // Repeated runs of frames are kept only up to ten times in a row
    override fun i(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // seen holds the latest index of each frame; when a frame reappears, the distance to its
        // previous index is taken as a block length, and the block starting here is compared with
        // the block just before it.
        var reducedFrames = 0
        val reducedStackTrace = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var repetitions = 1
        val seen: MutableMap<StackTraceElement?, Int> = HashMap()
        var i = 0
        while (i < stackTrace.size) {
            val stackTraceElement = stackTrace[i]
            val lastOccurrence: Int? = seen[stackTraceElement]
            var next = i
            var matching = false
            if (lastOccurrence != null) {
                val countDup = i - lastOccurrence
                // A block that would run past the end is not compared, so the frame is kept singly
                // and the run count resets to 1.
                if (i + countDup <= stackTrace.size) {
                    matching = true
                    for (j in 0..<countDup) {
                        if (stackTrace[lastOccurrence + j] != stackTrace[i + j]) {
                            matching = false
                            break
                        }
                    }
                    if (matching) {
                        // repetitions starts at 1 for the first block, so at most nine further
                        // copies are appended; for fifteen identical frames A, indexes 1 to 9 are
                        // copied and 10 to 14 skipped, leaving ten frames.
                        if (repetitions < 10) {
                            System.arraycopy(stackTrace, i, reducedStackTrace, reducedFrames, countDup)
                            reducedFrames += countDup
                            repetitions++
                        }
                        // Whether or not the block was copied, next points at its last index, so
                        // the loop resumes after the whole block, and seen is updated only for the
                        // block's first frame.
                        next = i + countDup - 1
                    }
                }
            }
            if (!matching) {
                reducedStackTrace[reducedFrames++] = stackTraceElement
                repetitions = 1
            }
            seen[stackTraceElement] = i
            i = next + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(reducedFrames)
        System.arraycopy(reducedStackTrace, 0, trimmed, 0, reducedFrames)
        // The input array comes back when nothing was dropped: for [A,B,A,B,C] all five frames are
        // kept and stackTrace itself is returned. Otherwise a copy sized to the kept frames is
        // returned.
        return if (reducedFrames < stackTrace.size) trimmed else stackTrace
    }


    fun logBehavior(
        loggingBehavior: LoggingBehavior,
        logLevel: Int,
        tag: String,
        string: String
    ) {
        var string = string
        // Disabled behaviors return before any replacement work, so Logger.d is scanned only for
        // messages that are actually printed.
        if (!FacebookSdk.isLoggingBehaviorEnabled(loggingBehavior)) {
            return
        }

        // Each key of Logger.d is replaced literally and case-sensitively by its value, under this
        // instance's lock, which redactAccessToken also takes when adding keys.
        synchronized(this) {
            for ((key, value) in Logger.d) {
                string = string.replace(
                    key, value, false
                )
            }
        }

        // The prefix is added only once: a tag Request becomes FacebookSDK.Request, and
        // FacebookSDK.Request stays unchanged.
        Log.println(logLevel, if (tag.startsWith("FacebookSDK.")) tag else "FacebookSDK.$tag", string)
        if (loggingBehavior === LoggingBehavior.DEVELOPER_ERRORS) Exception()
    }

    fun logBehaviorInfo(
        loggingBehavior: LoggingBehavior,
        tag: String,
        string: String
    ) {
        logBehavior(loggingBehavior, Log.DEBUG, tag, string)
    }

    fun logFormatted(
        loggingBehavior: LoggingBehavior,
        tag: String,
        format: String,
        vararg args: Any?
    ) {
        // Checking the behavior first skips String.format when nothing would be printed;
        // logBehavior then checks it again.
        if (FacebookSdk.isLoggingBehaviorEnabled(loggingBehavior)) {
            val string = String.format(format, *args)
            logBehavior(loggingBehavior, Log.DEBUG, tag, string)
        }
    }

    override fun e(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {}

    /**
     * endTracks, h and track all throw UnsupportedOperationException, so callers that reach these
     * members fail at once.
     */
    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun h(seekMap: e9.v_2) {
        throw UnsupportedOperationException()
    }

    override fun track(id: Int, type: Int): e9.y_2 {
        throw UnsupportedOperationException()
    }

    override fun shutdown() {}

    /**
     * The first callback registered for a request code stays in place; a later call with the same
     * code returns without replacing it.
     */
    @Synchronized
    fun registerCallback(requestCode: Int, callback: CallbackManagerImpl.Callback) {
        val callbacks = CallbackManagerImpl.c
        if (callbacks.containsKey(requestCode)) {
            return
        }

        callbacks[requestCode] = callback
    }

    /**
     * Keeps the registrar's order. Components whose a is null pass through unchanged; the rest are
     * rebuilt with the same b through e and g values and a factory lambda that forwards each
     * create call to the original f.
     */
    fun wrapComponents(registrar: ComponentRegistrar): MutableList<Component<*>> {
        val components: MutableList<Component<*>> = ArrayList()
        for (component in registrar.components){
            var wrapped: Component<*> = component
            val name = component.a
            if (name != null) {
                val factory = ComponentFactory { container -> component.f.create(container) }
                wrapped = Component(name, component.b, component.c, component.d, component.e, factory, component.g)
            }
            components.add(wrapped)
        }
        return components
    }

    override fun onFailure(e: FacebookException?) {
        "Got unexpected exception: $e"
    }

    /**
     * Uses double-checked lazy creation: the unlocked read returns an existing
     * AccessTokenManager.g quickly, and the second read under the lock stops two callers on this
     * instance from both creating one. A new manager wraps the application's LocalBroadcastManager
     * and a fresh AccessTokenCache.
     */
    fun getBroadcastManagerInstance(): AccessTokenManager {
        val instance = AccessTokenManager.g
        if (instance == null) {
            synchronized(this) {
                var current = AccessTokenManager.g
                if (current == null) {
                    val manager = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
                    current = AccessTokenManager(manager, AccessTokenCache())
                    AccessTokenManager.g = current
                }
                return current
            }
        }
        return instance
    }

    /**
     * The value h0_2.b produces from the file is passed to trackAppCrashAndEndEvent on every
     * ThinkingAnalytics instance.
     */
    override fun onFile(file: File) {
        val crashLog = h0_2.b(file)
        ThinkingAnalyticsSDK.allInstances { instance ->
            instance.trackAppCrashAndEndEvent(crashLog)
        }
    }

    /**
     * A null response returns at once, leaving the current profile untouched.
     */
    override fun onSuccess(jsonObject: JSONObject?) {
        val id = jsonObject?.optString("id") ?: return
        val linkUriString = jsonObject.optString("link")
        // The null fallback makes a missing profile_picture yield a null string and therefore a
        // null picture Uri.
        val pictureUriString = jsonObject.optString("profile_picture", null)
        val currentProfile = Profile(
            id,
            jsonObject.optString("first_name"),
            jsonObject.optString("middle_name"),
            jsonObject.optString("last_name"),
            jsonObject.optString("name"),
            if ((linkUriString != null)) Uri.parse(linkUriString) else null,
            if ((pictureUriString != null)) Uri.parse(pictureUriString) else null
        )
        ProfileManager.getInstance().setCurrentProfile(currentProfile, true)
    }

    /**
     * Only when INCLUDE_ACCESS_TOKENS logging is off is the token mapped to ACCESS_TOKEN_REMOVED
     * in Logger.d; logBehavior masks it only in messages printed after this call.
     */
    fun redactAccessToken(accessToken: String) {
        synchronized(this) {
            if (!FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) {
                synchronized(this) {
                    Logger.d.put(accessToken, "ACCESS_TOKEN_REMOVED")
                }
            }
        }
    }

    companion object {
        /**
         * Thresholds follow java.util.logging values: FINE (500) and CONFIG (700) map to DEBUG,
         * INFO (800) to INFO, WARNING (900) to WARN, SEVERE (1000) to ERROR, and anything below
         * 500, such as FINEST (300), to VERBOSE.
         */
        fun toAndroidPriority(level: Level): Int {
            val l = level.intValue()
            if (l < 800) {
                if (l < 500) {
                    return Log.VERBOSE
                } else {
                    return Log.DEBUG
                }
            } else if (l < 900) {
                return Log.INFO
            } else if (l < 1000) {
                return Log.WARN
            } else {
                return Log.ERROR
            }
        }
    }
}
