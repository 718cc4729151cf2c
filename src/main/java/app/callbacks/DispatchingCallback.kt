/*
 * Adapts many listener and callback interfaces onto one object that holds only three constructor
 * values: a `kind` selector, a `target` and a `payload`. Each callback casts `target` and
 * `payload` to the types that callback needs and forwards them, with the callback's own arguments,
 * to a static helper or a method on the target. Where one interface serves several uses, `kind`
 * picks the branch; any other value falls to a default branch. A `target` or `payload` of the
 * wrong type fails with ClassCastException only when the callback fires. The fetch branches of
 * `then` record fetch outcomes in preferences and drive connection retry and backoff.
 */
package app.callbacks

import android.content.Intent
import android.database.Cursor
import android.os.Trace
import androidx.arch.core.util.Function
import androidx.collection.ArrayMap
import com.applovin.impl.ql_2
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.facebook.internal.d0_2
import com.facebook.m0_2
import com.facebook.u
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.g
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Verification
import com.smaato.sdk.video.vast.model.VideoClicks
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VerificationParser
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
import components.Component
import components.ComponentFactory
import configerror.FetchThrottledException
import configerror.HttpStatusException
import database.Database
import egl.EglHelper
import errors.ExternalErrorTransformer
import safety.CrashGuard
import tasks.AppIdRunnable
import app.tracking2.DeviceIdentity
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap

/**
 * Callback adapter that forwards to one of several targets depending on [kind].
 */
class DispatchingCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Continuation<Any?, Any?>,
    Function<ql_2, Any?>,
    MolocoBidTokenListener,
    MolocoInitializationListener,
    OnCompleteListener<Any?>,
    NonNullConsumer<Any>,
    ExternalErrorTransformer,
    ComponentFactory<Any?>,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    Factory,
    DeviceInfo.Listener {

    /**
     * `kind` 0 passes the task, the constant 0L and the map in `payload` on to
     * `FetchHandler.fetch`, and returns whatever it returns.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            (target as FetchHandler).fetch(task, 0L, payload as HashMap<String, String>)
        }

        // Records a finished fetch in preferences and returns the same task, so the result passes
        // through unchanged. Success writes status -1 and the time from the `payload` Date. A
        // FetchThrottledException writes 2 and any other exception writes 1. A failed task with no
        // exception writes nothing.
        1 -> {
            val handler = target as FetchHandler
            val fetchTime = payload as Date
            if (task.isSuccessful) {
                val metadata = handler.metadata
                // Other code that synchronizes on `metadata.lock` cannot run between the two key
                // writes of this edit.
                synchronized(metadata.lock) {
                    metadata.preferences.edit().putInt("last_fetch_status", -1)
                        .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                }
            } else {
                val exception = task.exception
                if (exception != null) {
                    if (exception is FetchThrottledException) {
                        val metadata = handler.metadata
                        synchronized(metadata.lock) {
                            metadata.preferences.edit().putInt("last_fetch_status", 2).apply()
                        }
                    } else {
                        val metadata = handler.metadata
                        synchronized(metadata.lock) {
                            metadata.preferences.edit().putInt("last_fetch_status", 1).apply()
                        }
                    }
                }
            }
            task
        }

        // `kind` 2 handles the opened connection and always yields a completed task with a null
        // result.
        2 -> handleFetchResult(task)

        else -> {
            // Any kind other than 0, 1 or 2 removes the `payload` string key from `requests.b`
            // while holding the `requests` monitor. Removing a key that is absent changes nothing.
            val requests = target as g
            val token = payload as String
            synchronized(requests) {
                @Suppress("UNCHECKED_CAST")
                (requests.b as ArrayMap<String, Any?>).remove(token)
                task
            }
        }
    }

    /**
     * Closes the connection, updates the backoff state and then either schedules a retry
     * or reports the HTTP error.
     */
    private fun handleFetchResult(
        task: Task<*>,
    ): Task<Any?> {
        // `target` must be a LaunchedProgressEffect and `payload` a Task of HttpURLConnection;
        // otherwise the casts throw before the try block.
        val client = target as LaunchedProgressEffect
        @Suppress("UNCHECKED_CAST")
        val urlConnectionTask = payload as Task<HttpURLConnection>

        var connection: HttpURLConnection? = null
        // Stays null when no response code was read, for example when the connection task failed;
        // the finally block then treats the attempt as retryable.
        var statusCode: Int? = null

        try {
            if (!urlConnectionTask.isSuccessful) {
                // Turns a failed connection task into an IOException, so it takes the same
                // catch-and-finally path as a network error.
                throw IOException(urlConnectionTask.exception)
            }
            // `connectionActive` stays true only while the connection is in use; the finally block
            // resets it whatever the outcome.
            synchronized(client) { client.connectionActive = true }
            connection = urlConnectionTask.result
            statusCode = connection!!.responseCode
            // Only a 200 response resets `remainingRetries` to 8, clears the backoff metadata and
            // hands the connection to a stream reader. `listen` runs before the finally block
            // closes the connection.
            if (statusCode == 200) {
                synchronized(client) { client.remainingRetries = 8 }
                client.metadata.setBackoffMetadata(0, ConfigMetadata.NO_BACKOFF)
                client.createStreamReader(connection).listen()
            }
        } catch (e: IOException) {
            // A failed connection is treated like a retryable status below.
        } finally {
            // The connection is closed on success as well, once `listen` has returned.
            LaunchedProgressEffect.closeConnection(connection)
            synchronized(client) { client.connectionActive = false }

            // A null status, meaning no response, counts as retryable. For example, a failed
            // connection task leaves `statusCode` null, so backoff is updated from the current
            // clock time and a retry is scheduled.
            val retryable = statusCode == null || LaunchedProgressEffect.isRetryableStatus(statusCode)

            if (retryable) {
                client.updateBackoff(Date(client.clock.currentTimeMillis()))
            }

            // Only a non-retryable status other than 200 is reported as an error. Every other
            // outcome, including 200 and every retryable status, reaches `scheduleRetry`.
            if (!retryable && statusCode != 200) {
                val message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    statusCode,
                )
                // For 403 the detail text is parsed from the error stream. `connection` is set
                // here because a status code was read from it.
                val detail = if (statusCode == 403) {
                    LaunchedProgressEffect.parseErrorMessage(connection!!.errorStream)
                } else {
                    message
                }
                // `statusCode` cannot be null here, because a null status was counted as retryable
                // and never reaches this branch.
                client.notifyError(HttpStatusException(statusCode!!, detail, 0))
            } else {
                client.scheduleRetry()
            }
        }

        // Callers learn of errors through `notifyError`, not through this task, which always
        // succeeds with null.
        return Tasks.forResult(null)
    }

    /**
     * `kind` 27 passes `payload` as a String to `e`. Every other kind passes it as an IntArray to
     * `f`.
     */
    override fun create(i: Int, group: TrackGroup, iss: IntArray): List<*> {
        return if (kind == 27) {
            DefaultTrackSelector.e(target as DefaultTrackSelector.Parameters, payload as String, i, group, iss)
        } else {
            DefaultTrackSelector.f(target as DefaultTrackSelector.Parameters, payload as IntArray, i, group, iss)
        }
    }

    override fun apply(tokenState: ql_2): Any? =
        AppLovinAdImpl.b(target as String, payload as String, tokenState)

    /**
     * `payload` is the list handed to every parser. Kinds 9, 10 and 11 choose the extension, icon
     * and verification parsers, and any other kind uses the video clicks parser.
     */
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val params = payload as List<Any>
        @Suppress("UNCHECKED_CAST")
        val parseResult = value as ParseResult<Any?>
        when (kind) {
            9 -> ExtensionParser.c(target as Extension.Builder, params, parseResult)
            10 -> IconParser.f(target as Icon.Builder, params, parseResult)
            11 -> VerificationParser.f(target as Verification.Builder, params, parseResult)
            else -> VideoClicksParser.b(target as VideoClicks.Builder, params, parseResult)
        }
    }

    /**
     * Runs the function held in `payload` on the Database `target`. A result that is not a Cursor
     * throws ClassCastException.
     */
    override fun get(): Cursor {
        val db = target as Database
        @Suppress("UNCHECKED_CAST")
        val query = payload as (Database) -> Any?
        return query(db) as Cursor
    }

    /**
     * `kind` fixes the type `payload` is cast to before it is forwarded with the event time in
     * `target`. Kind 19 has no branch of its own, so it falls to the default, like any unlisted
     * kind.
     */
    override fun invoke(value: Any?) {
        val listener = value as AnalyticsListener
        when (kind) {
            16 -> DefaultAnalyticsCollector.k(
                target as AnalyticsListener.EventTime,
                payload as Player.Commands,
                listener,
            )

            17 -> DefaultAnalyticsCollector.A(
                target as AnalyticsListener.EventTime,
                payload as CueGroup,
                listener,
            )

            18 -> DefaultAnalyticsCollector.v(
                target as AnalyticsListener.EventTime,
                payload as VideoSize,
                listener,
            )

            20 -> DefaultAnalyticsCollector.q0(
                target as AnalyticsListener.EventTime,
                payload as PlaybackParameters,
                listener,
            )

            21 -> DefaultAnalyticsCollector.Y(
                target as AnalyticsListener.EventTime,
                payload as Tracks,
                listener,
            )

            22 -> DefaultAnalyticsCollector.n(
                target as AnalyticsListener.EventTime,
                payload as io.bidmachine.media3.common.DeviceInfo,
                listener,
            )

            23 -> DefaultAnalyticsCollector.c(
                target as AnalyticsListener.EventTime,
                payload as Metadata,
                listener,
            )

            24 -> DefaultAnalyticsCollector.f(
                target as AnalyticsListener.EventTime,
                payload as TrackSelectionParameters,
                listener,
            )

            25 -> DefaultAnalyticsCollector.c0(
                target as AnalyticsListener.EventTime,
                payload as AudioAttributes,
                listener,
            )

            else -> {
                // The default branch treats `payload` as a list.
                @Suppress("UNCHECKED_CAST")
                DefaultAnalyticsCollector.i0(
                    target as AnalyticsListener.EventTime,
                    payload as List<Nothing>,
                    listener,
                )
            }
        }
    }

    /**
     * This iteration-finished callback ignores `kind`. It always expects a
     * DefaultAnalyticsCollector target and a Player payload.
     */
    override fun invoke(value: Any?, flags: FlagSet) {
        val player = payload as Player
        DefaultAnalyticsCollector.Z(target as DefaultAnalyticsCollector, player, value as AnalyticsListener, flags)
    }

    /**
     * Passes the `target` string and the `payload` initialisation listener to `HyBid.a` when
     * device info is loaded.
     */
    override fun onInfoLoaded() {
        HyBid.a(target as String, payload as HyBid.InitialisationListener)
    }

    /**
     * Wraps the component factory call in a trace section named by the `target` string.
     */
    override fun create(container: EglHelper): Any? {
        val label = target as String
        @Suppress("UNCHECKED_CAST")
        val component = payload as Component<Any?>
        try {
            Trace.beginSection(label)
            return component.factory.create(container)
        } finally {
            // The section ends in finally, so begin and end stay paired even when the factory
            // throws.
            Trace.endSection()
        }
    }

    /**
     * The outcome of the task is ignored: `a` runs with the `payload` Intent whether the task
     * succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as EnhancedIntentService).a(payload as Intent)
    }

    /**
     * Forwards the init status with the adapter and its completion listener taken from `target`
     * and `payload`.
     */
    override fun onMolocoInitializationStatus(status: MolocoInitStatus) {
        MolocoMediationAdapter.g(
            target as MolocoMediationAdapter,
            payload as MaxAdapter.OnCompletionListener,
            status,
        )
    }

    /**
     * Forwards the bid token and error type, either of which may be null, with the signal
     * collection listener from `payload`.
     */
    override fun onBidTokenResult(token: String?, error: MolocoAdError.ErrorType?) {
        MolocoMediationAdapter.h(
            target as MolocoMediationAdapter,
            payload as MaxSignalCollectionListener,
            token,
            error,
        )
    }

    /**
     * Starts the app id task once, if the settings enable it and the SDK reports readiness.
     */
    fun runOnceIfEnabled() {
        val appId = payload as String
        // Does nothing while CrashGuard marks the DeviceIdentity class as crashing.
        if (CrashGuard.isObjectCrashing(DeviceIdentity::class.java)) return
        try {
            val settings = target as d0_2?
            val enabled = settings != null && settings.j
            var ready = false
            // The readiness check has its own guard. A throwable there is reported against the
            // `m0_2` class and leaves `ready` false, so nothing starts.
            if (!CrashGuard.isObjectCrashing(m0_2::class.java)) {
                try {
                    m0_2.a.d()
                    ready = m0_2.g.a()
                } catch (throwable: Throwable) {
                    CrashGuard.handleThrowable(m0_2::class.java, throwable)
                }
            }
            if (enabled && ready) {
                val instance = DeviceIdentity.instance
                if (CrashGuard.isObjectCrashing(instance)) return
                try {
                    // `initialized` is set before the runnable is submitted, so later calls return
                    // here even if the submission throws.
                    if (DeviceIdentity.initialized) return
                    DeviceIdentity.initialized = true
                    // Submits the app id runnable, built from the `payload` string and 1, to the
                    // executor returned by `u.d()`.
                    u.d().execute(AppIdRunnable(appId, 1))
                } catch (throwable: Throwable) {
                    CrashGuard.handleThrowable(instance, throwable)
                }
            }
        } catch (throwable: Throwable) {
            // Any other throwable from this method is reported against the DeviceIdentity class
            // rather than propagated.
            CrashGuard.handleThrowable(DeviceIdentity::class.java, throwable)
        }
    }
}
