/*
 * Gathers static helpers that Java callers reach through @JvmStatic and @JvmField: view size and
 * measure-spec resolution, parsing of asset, link, tracker and gradient JSON, byte copying between
 * channels, serializer lookup, error-parameter building and tracking of cumulative active time.
 * The only shared state is the companion fields. trackActiveTime reads and rewrites
 * lastActiveTimeMs together with the stored active total, so its first call only records a
 * starting time. parseAssets calls parseLink once for each asset. copyTo falls back to
 * copyToSuspending when the two channels are not both m_2. serializersOf builds the positional
 * list that createSerializer indexes, resolving each entry through serializerOrThrow or
 * SerializerLookup.
 */
package app.util3

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Pair
import android.view.View
import android.view.ViewGroup

import com.melnelia.faircolor.model.ColorDetail
import com.google.android.gms.tasks.Task
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.j
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.o_2

import tracking.AnalyticsFacade
import tracking.AnalyticsSource
import app.color.data.ColorFileManager
import app.parse.CursorReader
import app.sdk.adapter.JsonConverters
import app.sdk.adapter.JsonDefaults
import app.sdk.adapter.JsonFieldParser
import app.template.TemplateContext
import channels.ChannelLaunchers
import comparison.ComparisonResult
import display.SizeConversions
import divmodel.FixedSize
import divmodel.LinearGradient
import divmodel.SizeUnit
import errors.ErrorCode
import expressions.RequestContext
import filewriter.FileWriteBlock
import http.UrlProtocol
import iocore.ChunkedBuffer
import listener.Listener
import lookup.SerializerLookup
import params.ParamUtils
import prefs.UserPrefs
import serialization.SerializationError
import tasks.DirectExecutor

import io.BuiltinSerializers
import io.CollectionKindSerializer
import io.MapKindSerializer
import io.ObjectArraySerializer
import io.PairKindSerializer
import io.TextAnchorConstraint
import io.TripleValueSerializer
import io.ktor.utils.io.m_2
import io.ktor.utils.io.n_2
import io.ktor.utils.io.r_2

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer

import org.json.JSONArray
import org.json.JSONObject

/**
 * Declared abstract, but its only member outside the companion is a no-op onEvent, so a subclass
 * needs to override nothing to satisfy Listener.
 */
abstract class CommonUtils : Listener {
    override fun onEvent() = Unit

    companion object {
        @JvmField
        var sharedState: SharedState? = null

        @JvmStatic
        fun resolveSizeValue(nd: FixedSize?, expressionResolver: RequestContext, metrics: DisplayMetrics): Int {
            // A null nd, or a null unit, falls through to the else branch. Dp and Sp are converted
            // through SizeConversions with the given metrics, while Px and any other unit use the
            // raw evaluated value.
            return when (nd?.unit?.evaluate(expressionResolver)) {
                SizeUnit.Dp    -> SizeConversions.dpToPx(nd!!.value.evaluate(expressionResolver), metrics)
                SizeUnit.Sp    -> SizeConversions.spToPx(nd!!.value.evaluate(expressionResolver), metrics)
                SizeUnit.Px    -> {
                    val value = nd!!.value.evaluate(expressionResolver)
                    // Values outside the Int range saturate instead of wrapping
                    when {
                        // For example, an evaluated 3,000,000,000 returns 2,147,483,647, and
                        // -3,000,000,000 returns Int.MIN_VALUE.
                        value > Int.MAX_VALUE -> Int.MAX_VALUE
                        value < Int.MIN_VALUE -> Int.MIN_VALUE
                        else -> value.toInt()
                    }
                }
                else       -> if (nd == null || nd.value == null) {
                    0
                } else {
                    val value = nd.value.evaluate(expressionResolver)
                    when {
                        value > Int.MAX_VALUE -> Int.MAX_VALUE
                        value < Int.MIN_VALUE -> Int.MIN_VALUE
                        else -> value.toInt()
                    }
                }
            }
        }

        @JvmStatic
        fun openFileWriter(file: File): n_2 {
            // Combines a coroutine name with the IO dispatcher, so the writer block runs off the
            // calling thread.
            val context = CoroutineName("file-writer") + Dispatchers.IO
            // The writer is launched in GlobalScope, so it is bound to no caller's lifecycle. Only
            // the channel is returned, and the launched job itself is dropped.
            return ChannelLaunchers.launchChannel(
                GlobalScope,
                context,
                m_2(true),
                true,
                FileWriteBlock(file, null)
            ).channel
        }


        @JvmStatic
        fun parseAssets(array: JSONArray?): List<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.m_2> {
            // A null array yields an empty list rather than throwing. A malformed entry still
            // throws JSONException from getJSONObject or getString.
            if (array == null) return emptyList()
            val list = mutableListOf<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.m_2>()
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                // Entries without an integer id are skipped silently, not reported.
                if (!obj.has("id")) continue
                val id = obj.getInt("id")
                // Only the exact value 1 counts as required; a missing key defaults to 0, which
                // means not required.
                val required = obj.optInt("required", 0) == 1
                val link = parseLink(obj.optJSONObject("link"))
                // The keys are tested in this fixed order (title, img, video, data), so an object
                // carrying both title and img becomes a title asset. An object with none of the
                // four produces null and is dropped.
                val asset: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.m_2? = when {
                    obj.optJSONObject("title") != null -> {
                        val t = obj.getJSONObject("title")
                        val text = t.getString("text")
                        if (t.has("len")) t.getInt("len")
                        k_2(id, required, link, text)
                    }
                    obj.optJSONObject("img") != null -> {
                        val i2 = obj.getJSONObject("img")
                        if (i2.has("type")) i2.getInt("type")
                        val url = i2.getString("url")
                        if (i2.has("w")) i2.getInt("w")
                        if (i2.has("h")) i2.getInt("h")
                        j(id, required, link, url)
                    }
                    obj.optJSONObject("video") != null -> {
                        val v = obj.getJSONObject("video")
                        l(id, required, link, v.getString("vasttag"))
                    }
                    obj.optJSONObject("data") != null -> {
                        val d = obj.getJSONObject("data")
                        if (d.has("type")) d.getInt("type")
                        if (d.has("len")) d.getInt("len")
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.i(
                            id, required, link, d.getString("value")
                        )
                    }
                    else -> null
                }
                // Only assets that were recognised are appended, so the result can be shorter than
                // the input array.
                asset?.let { list.add(it) }
            }
            return list
        }

        @JvmStatic
        fun buildErrorParams(exception: Exception, errorCode: ErrorCode?): Array<Any?> {
            // The list collects name/value pairs in insertion order. The error code, when present,
            // is always last.
            val params = ArrayList<Pair<String, Any?>>(3)
            params.add(Pair("exception_name", exception.javaClass.simpleName))
            params.add(Pair("description", exception.message))
            val sw = StringWriter()
            // The full stack trace, including causes, is rendered into a string through a
            // PrintWriter over a StringWriter.
            exception.printStackTrace(PrintWriter(sw))
            val stackTrace = sw.buffer.toString()
            // An empty trace is skipped. A non-empty one is passed to ParamUtils.addPair along
            // with the same list.
            if (!TextUtils.isEmpty(stackTrace)) {
                ParamUtils.addPair("stack_trace", stackTrace, params)
            }
            errorCode?.let {
                params.add(Pair("error_code", it.code))
            }
            // Flattens the pairs into one alternating array, for example IOException("x") with no
            // code gives ["exception_name", "IOException", "description", "x", ...]. A null
            // message stays a null value slot.
            return params.flatMap { listOf(it.first, it.second) }.toTypedArray()
        }

        @JvmStatic
        fun ignoreStdErr() {
        }

        @JvmStatic
        fun ignoreError(exception: Throwable) {
        }

        @JvmStatic
        fun getCauseChainMessages(exception: Throwable): String {
            val builder = StringBuilder()
            // Walks from the given throwable down its cause chain until getCause returns null,
            // appending one message per link.
            var cause: Throwable? = exception
            var firstItem = true
            while (cause != null) {
                if (!firstItem) {
                    // Puts a newline between messages, but never before the first or after the
                    // last. An outer "a" with cause "b" therefore gives "a\nb".
                    builder.append('\n')
                }
                // A null message is appended by StringBuilder as the text "null", so it still
                // takes up a line.
                builder.append(cause.message)

                cause = cause.cause
                firstItem = false
            }
            return builder.toString()
        }

        @JvmField
        var initialized = false

        @JvmField
        var enabled = false

        @JvmField
        var reported = false

        @JvmField
        var started = false

        @JvmField
        var sessionTimeMs: Long = 0L

        /**
         * Four hours in milliseconds, 14,400,000. It caps how much time one call can add.
         */
        private const val MAX_TRACKING_DURATION_MS = 4 * 60 * 60 * 1000L

        /**
         * Zero or negative means no starting time has been recorded yet. trackActiveTime then sets
         * it to the current time.
         */
        @JvmField
        var lastActiveTimeMs: Long = 0L

        @JvmField
        var pendingJob: Job? = null

        /**
         * 跟踪用户活动时间
         */
        @JvmStatic
        fun trackActiveTime() {
            // On the first call this makes now equal to lastActiveTimeMs, so that call adds 0 ms.
            if (lastActiveTimeMs <= 0) {
                lastActiveTimeMs = System.currentTimeMillis()
            }

            val now = System.currentTimeMillis()
            val duration = now - lastActiveTimeMs
            // A backwards clock gives a negative gap, which is clamped to 0. A gap of five hours
            // adds only 14,400,000 ms.
            val cappedDuration = duration.coerceIn(0L, MAX_TRACKING_DURATION_MS)
            val prefs = UserPrefs.instance
            UserPrefs.newUserActiveTime = prefs.getNewUserActiveTime() + cappedDuration

            // The new total is persisted before lastActiveTimeMs moves to now, so the next call
            // measures only the time since this one.
            prefs.putLong("new_user_active_time", UserPrefs.newUserActiveTime)
            lastActiveTimeMs = now

            val thresh20 = 20 * 60 * 1000L  // 20分钟
            val thresh25 = 25 * 60 * 1000L  // 25分钟
            val thresh30 = 30 * 60 * 1000L  // 30分钟
            // Reads the stored total back, not the value just computed. The bands below are
            // checked on every call, so each call made while the total sits in a band tracks that
            // band's events again.
            val activityTime = prefs.getNewUserActiveTime()
            when {
                // For example, a total of 1,300,000 ms (about 21.7 minutes) falls in the 20 to 25
                // minute band and tracks two events. A total under 1,200,000 ms tracks nothing.
                activityTime in thresh20 until thresh25 -> {
                    AnalyticsFacade.track("activity_24h_duration_20min", AnalyticsSource.AppLifecycle)
                    AnalyticsFacade.track("day1_time_20min", AnalyticsSource.AppLifecycle)
                }
                activityTime in thresh25 until thresh30 -> {
                    AnalyticsFacade.track("day1_time_25min", AnalyticsSource.AppLifecycle)
                }
                activityTime >= thresh30 -> {
                    AnalyticsFacade.track("day1_time_30min", AnalyticsSource.AppLifecycle)
                }
            }
        }

        /**
         * 等待Task完成
         */
        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            // An already-finished task is resolved without suspending. The exception is checked
            // before cancellation, so a failed task throws its own exception.
            if (task.isComplete) {
                val ex = task.exception
                return if (ex != null) {
                    throw ex
                } else if (task.isCanceled) {
                    // A cancelled task with no exception surfaces as a coroutine
                    // CancellationException.
                    throw kotlinx.coroutines.CancellationException("Task $task was cancelled normally.")
                } else {
                    task.result
                }
            } else {
                // Otherwise the coroutine suspends until the completion listener fires. The
                // listener is registered with DirectExecutor instead of the task library's default
                // executor.
                return suspendCancellableCoroutine<Any?> { cont ->
                    task.addOnCompleteListener(
                        DirectExecutor
                    ) { finishedTask ->
                        val ex = finishedTask.exception
                        if (ex != null) {
                            cont.resumeWithException(ex)
                        } else if (finishedTask.isCanceled) {
                            // Cancelling the continuation ends the suspended caller with a
                            // CancellationException, which matches the already-complete path.
                            cont.cancel()
                        } else {
                            cont.resume(finishedTask.result)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun parseLink(obj: JSONObject?): o_2? {
            // A null object means the asset has no link, and null is passed through to the asset
            // constructors.
            if (obj == null) return null
            // The url is mandatory, and getString throws JSONException when it is absent.
            val url      = obj.getString("url")
            if (obj.has("fallback")) obj.getString("fallback")
            // Missing click trackers give an empty list. Each present entry is read with
            // getString, so a non-convertible entry throws.
            val ctArray  = obj.optJSONArray("clicktrackers")
            val trackers = if (ctArray == null) {
                emptyList()
            } else {
                (0 until ctArray.length()).map { ctArray.getString(it) }
            }
            return o_2(0, url, trackers)
        }

        @JvmStatic
        fun parseTrackers(array: JSONArray?): List<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.n_2> {
            // A null array yields an empty list.
            if (array == null) return emptyList()
            val list = mutableListOf<com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.n_2>()
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                // The event and method keys are mandatory integers, and a missing one throws
                // JSONException. The url is optional and becomes null when absent.
                val event  = obj.getInt("event")
                val method = obj.getInt("method")
                val url    = if (obj.has("url")) obj.getString("url") else null
                list.add(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.n_2(
                        event,
                        url,
                        emptyMap(),
                        method
                    )
                )
            }
            return list
        }

        @JvmStatic
        suspend fun copyTo(source: r_2, destination: n_2, limit: Long): Long {
            // Copying a channel into itself is rejected with IllegalArgumentException.
            require(source !== destination)
            // A zero limit returns immediately, before either channel is touched.
            if (limit == 0L) return 0L

            // When both ends are m_2, the destination's own i method does the copy. Any other
            // pairing goes through the buffered loop in copyToSuspending.
            return if (source is m_2 && destination is m_2) {
                destination.i(source, limit)
            } else {
                copyToSuspending(source, destination, limit)
            }
        }

        @JvmStatic
        suspend fun copyToSuspending(source: r_2, destination: n_2, limit: Long): Long {
            // Borrows one pooled buffer for the whole copy. The finally block returns it to the
            // same pool on every exit path, including exceptions.
            val buffer = ChunkedBuffer.Pool.borrow()
            // Without the destination's flag set, it is flushed whenever the source runs dry
            val flushWhenDrained = !(destination as m_2).b
            var copied = 0L

            try {
                while (true) {
                    // The loop stops once exactly limit bytes have been copied.
                    val remaining = limit - copied
                    if (remaining == 0L) break

                    // Resets the positions each round so the buffer starts empty at its start gap
                    // before being refilled.
                    buffer.readPosition = buffer.startGap
                    buffer.writePosition = buffer.readPosition
                    // Each read is capped at the smaller of the buffer capacity and the bytes
                    // still allowed. With capacity 4096 and limit 10,000, the rounds read at most
                    // 4096, 4096 and then 1808.
                    buffer.limit = min(buffer.capacity.toLong(), remaining).toInt()

                    val bytesRead = (source as m_2).r(buffer)
                    // A -1 read ends the copy early. The count returned is then the bytes copied
                    // so far, which can be below limit.
                    if (bytesRead == -1) break

                    val dst = destination as m_2
                    dst.O(buffer)
                    if (buffer.writePosition > buffer.readPosition) dst.R(buffer)

                    copied += bytesRead.toLong()
                    if (flushWhenDrained && (source as m_2).k() == 0) {
                        dst.j(1)
                    }
                }
                return copied
            } catch (cause: Throwable) {
                // Any failure is handed to the destination's b method first and then rethrown
                // unchanged to the caller.
                destination.b(cause)
                throw cause
            } finally {
                buffer.release(ChunkedBuffer.Pool)
            }
        }

        @JvmStatic
        fun parseGradient(env: TemplateContext, json: JSONObject): LinearGradient {
            val logger = com.mbridge.msdk.d.c_2.b(env, "env", json, "json")
            // The angle is optional. When readOptionalExpression returns null, the elvis supplies
            // the same default again, so angle is never null.
            val angle = JsonFieldParser.readOptionalExpression(
                json,
                "angle",
                JsonConverters.NUMBER_TO_INT,
                LinearGradient.ANGLE_VALIDATOR,
                logger,
                LinearGradient.ANGLE_DEFAULT_VALUE,
                JsonDefaults.TYPE_HELPER_INT
            ) ?: LinearGradient.ANGLE_DEFAULT_VALUE
            // The colors are read as a list of expressions, validated by
            // LinearGradient.COLORS_VALIDATOR and parsed with the color type helper.
            val colors = JsonFieldParser.readExpressionList(
                json,
                "colors",
                LinearGradient.COLORS_VALIDATOR,
                logger,
                env,
                JsonDefaults.TYPE_HELPER_COLOR
            )

            return LinearGradient(angle, colors)
        }

        @JvmStatic
        fun resolveChildMeasureSpec(
            parentSize: Int,
            parentMode: Int,
            widthLayoutParams: Int,
            selfWidth: Int,
            maxWidth: Int
        ): Int {
            val parentSpecMode = View.MeasureSpec.getMode(parentSize)
            // The second argument is subtracted from the parent spec size. The maximum with 0 on
            // the next line keeps the result from going negative, so a parent of 30 less 40 gives
            // a size of 0.
            val parentSpecSize = View.MeasureSpec.getSize(parentSize) - parentMode
            val size = max(0, parentSpecSize)
            var resultSpecSize: Int
            var resultSpecMode: Int

            // -3: wrap content bounded by the minimum and maximum sizes
            when (parentSpecMode) {
                // With an EXACTLY parent of 1000 less 40, the size is 960. MATCH_PARENT yields
                // EXACTLY 960, and WRAP_CONTENT with maxWidth 500 yields AT_MOST 500.
                View.MeasureSpec.EXACTLY -> {
                    when {
                        // Any non-negative value is an explicit width and always yields EXACTLY at
                        // that width, whatever the parent's mode.
                        widthLayoutParams >= 0 && widthLayoutParams <= Integer.MAX_VALUE -> {
                            resultSpecSize = widthLayoutParams
                            resultSpecMode = View.MeasureSpec.EXACTLY
                        }

                        widthLayoutParams == ViewGroup.LayoutParams.MATCH_PARENT -> {
                            resultSpecSize = size
                            resultSpecMode = View.MeasureSpec.EXACTLY
                        }

                        widthLayoutParams == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                            // An unbounded maxWidth (Integer.MAX_VALUE) lets wrap content measure
                            // freely as UNSPECIFIED, carrying the parent size as a hint.
                            if (maxWidth == Integer.MAX_VALUE) {
                                resultSpecSize = size
                                resultSpecMode = View.MeasureSpec.UNSPECIFIED
                            } else {
                                resultSpecSize = maxWidth
                                resultSpecMode = View.MeasureSpec.AT_MOST
                            }
                        }

                        widthLayoutParams == -3 -> {
                            // For example, a size of 960, selfWidth 300 and maxWidth 800 give
                            // min(max(960, 300), 800) = 800, AT_MOST.
                            resultSpecSize = min(max(size, selfWidth), maxWidth)
                            resultSpecMode = View.MeasureSpec.AT_MOST
                        }

                        else -> {
                            // Any other negative layout value produces a spec of size 0 in mode 0,
                            // which is the platform's UNSPECIFIED.
                            resultSpecMode = 0
                            resultSpecSize = 0
                        }
                    }
                }

                View.MeasureSpec.AT_MOST -> {
                    when {
                        widthLayoutParams >= 0 && widthLayoutParams <= Integer.MAX_VALUE -> {
                            resultSpecSize = widthLayoutParams
                            resultSpecMode = View.MeasureSpec.EXACTLY
                        }

                        widthLayoutParams == ViewGroup.LayoutParams.MATCH_PARENT -> {
                            resultSpecSize = size
                            // Unlike an EXACTLY parent, a bounded parent passes MATCH_PARENT on as
                            // AT_MOST, so the child may end up smaller.
                            resultSpecMode = View.MeasureSpec.AT_MOST
                        }

                        widthLayoutParams == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                            if (maxWidth == Integer.MAX_VALUE) {
                                resultSpecSize = size
                                resultSpecMode = View.MeasureSpec.UNSPECIFIED
                            } else {
                                resultSpecSize = maxWidth
                                resultSpecMode = View.MeasureSpec.AT_MOST
                            }
                        }

                        widthLayoutParams == -3 -> {
                            resultSpecSize = min(max(size, selfWidth), maxWidth)
                            resultSpecMode = View.MeasureSpec.AT_MOST
                        }

                        else -> {
                            resultSpecMode = 0
                            resultSpecSize = 0
                        }
                    }
                }

                View.MeasureSpec.UNSPECIFIED -> {
                    when {
                        widthLayoutParams >= 0 && widthLayoutParams <= Integer.MAX_VALUE -> {
                            resultSpecSize = widthLayoutParams
                            resultSpecMode = View.MeasureSpec.EXACTLY
                        }

                        widthLayoutParams == ViewGroup.LayoutParams.MATCH_PARENT -> {
                            resultSpecSize = size
                            // Under an UNSPECIFIED parent, MATCH_PARENT stays UNSPECIFIED, with
                            // the reduced parent size as a hint only.
                            resultSpecMode = View.MeasureSpec.UNSPECIFIED
                        }

                        // Under an UNSPECIFIED parent, -3 is handled like WRAP_CONTENT, and
                        // selfWidth is ignored.
                        widthLayoutParams == ViewGroup.LayoutParams.WRAP_CONTENT || widthLayoutParams == -3 -> {
                            if (maxWidth == Integer.MAX_VALUE) {
                                resultSpecSize = size
                                resultSpecMode = View.MeasureSpec.UNSPECIFIED
                            } else {
                                resultSpecSize = maxWidth
                                resultSpecMode = View.MeasureSpec.AT_MOST
                            }
                        }

                        else -> {
                            resultSpecSize = 0
                            resultSpecMode = 0
                        }
                    }
                }

                else -> {
                    resultSpecSize = 0
                    resultSpecMode = 0
                }
            }
            return View.MeasureSpec.makeMeasureSpec(resultSpecSize, resultSpecMode)
        }

        @JvmStatic
        fun getMessagingPrefs(context: Context): SharedPreferences {
            // Prefers the application context so the preferences lookup does not keep a
            // shorter-lived context. The method falls back to the given one only when
            // applicationContext is null.
            val appContext = context.applicationContext ?: context
            // Opens a fixed preferences file name in mode 0, which is the platform's private mode.
            return appContext.getSharedPreferences("com.google.firebase.messaging", 0)
        }

        @JvmStatic
        fun isSecureUrl(url: UrlProtocol): Boolean {
            // The check is an exact, case-sensitive match on the protocol name, and only these two
            // names count as secure.
            return url.name == "https" || url.name == "wss"
        }

        @JvmStatic
        fun interleave(s1: String, s2: String): String {
            val lengthDiff = s1.length - s2.length
            // s1 must be the same length as s2 or exactly one character longer. Any other pair
            // throws IllegalArgumentException.
            if (lengthDiff < 0 || lengthDiff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }

            val result = StringBuilder(s1.length + s2.length)
            // Alternates characters starting with s1. For example, "abc" and "de" give "adbec",
            // and when s1 is longer its last character ends the result.
            for (i in 0 until s1.length) {
                result.append(s1[i])
                if (s2.length > i) {
                    result.append(s2[i])
                }
            }

            return result.toString()
        }

        @JvmStatic
        fun createSerializer(
            kClass: KClass<*>,
            serializers: ArrayList<KSerializer<Any?>>,
            elementClassifierIfArray: () -> KClassifier?
        ): KSerializer<*>? {
            @Suppress("UNCHECKED_CAST")
            val serializer: KSerializer<*>? = when (kClass) {
                // The serializers list is used by position: index 0 for elements or keys, 1 for
                // values, 2 for the third Triple component. A list shorter than the chosen branch
                // needs throws IndexOutOfBoundsException.
                Collection::class, List::class, MutableList::class, ArrayList::class -> CollectionKindSerializer(serializers[0], 0)
                HashSet::class -> CollectionKindSerializer(serializers[0], 1)
                Set::class, MutableSet::class, LinkedHashSet::class -> CollectionKindSerializer(serializers[0], 2)
                HashMap::class -> MapKindSerializer(serializers[0], serializers[1], 0)
                Map::class, MutableMap::class, LinkedHashMap::class -> MapKindSerializer(serializers[0], serializers[1], 1)
                Map.Entry::class -> PairKindSerializer(serializers[0], serializers[1], 0)
                kotlin.Pair::class -> PairKindSerializer(serializers[0], serializers[1], 1)
                Triple::class -> TripleValueSerializer(serializers[0], serializers[1], serializers[2])
                else -> {
                    // elementClassifierIfArray is invoked only for array classes. Its result is
                    // cast to KClass<Any> for the array element type.
                    if (kClass.java.isArray) {
                        val arrayClass = elementClassifierIfArray() as KClass<Any>
                        ObjectArraySerializer(arrayClass, serializers[0])
                    } else {
                        null
                    }
                }
            }
            // Classes not matched above, or arrays yielding null, are passed to
            // TextAnchorConstraint.constructSerializer with every type-argument serializer spread
            // in order.
            return serializer ?: TextAnchorConstraint.constructSerializer(kClass, *serializers.toTypedArray())
        }

        @JvmStatic
        fun serializersOf(
            rootClass: CursorReader,
            typeArguments: List<KType>,
            failOnMissingTypeArgSerializer: Boolean
        ): ArrayList<KSerializer<Any?>>? {
            // Both branches keep the order of typeArguments, so index i of the result serializes
            // type argument i.
            return if (failOnMissingTypeArgSerializer) {
                typeArguments.mapTo(ArrayList(typeArguments.size)) { serializerOrThrow(rootClass, it) }
            } else {
                typeArguments.mapTo(ArrayList(typeArguments.size)) {
                    // In lenient mode, the first unresolved argument makes the whole function
                    // return null through a non-local return. No partial list is ever returned.
                    SerializerLookup.resolveSerializer(rootClass, it, false) ?: return null
                }
            }
        }

        @JvmStatic
        fun serializerOrThrow(
            rootClass: CursorReader,
            type: KType
        ): KSerializer<Any?> {
            // A null from the lookup becomes a SerializationError naming the class. A local class
            // with no simple name gets the placeholder text instead.
            return SerializerLookup.resolveSerializer(rootClass, type, true)
                ?: throw SerializationError(
                    "Serializer for class '${TextAnchorConstraint.kClassOf(type).simpleName ?: "<local class name not available>"}' is not found.\n" +
                            "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
                )
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun findSerializer(
            kClass: KClass<*>
        ): KSerializer<Any>? {
            // A serializer found through TextAnchorConstraint.compiledSerializer wins.
            // BuiltinSerializers.byClass is consulted only when that returns null, and null comes
            // back if both miss.
            return TextAnchorConstraint.compiledSerializer(kClass) ?: BuiltinSerializers.byClass[kClass] as KSerializer<Any>?
        }

        @JvmStatic
        fun compareSign(result: Int): ComparisonResult = when (result) {
            1 -> ComparisonResult.Larger
            -1 -> ComparisonResult.Less
            else -> ComparisonResult.Equal
        }
    }
}
