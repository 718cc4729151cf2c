/*
 * Forwards callbacks from many library interfaces to one held object: each instance keeps a target
 * and an int kind. Every interface method casts target to the type it expects and calls into it.
 * accept, apply, onComplete, timeUsToTargetTime and a(Float) switch on kind to choose the cast.
 * The other methods use one fixed cast and ignore kind. So an instance works only through the
 * methods whose cast fits its target. The only state written outside the instance is SnapshotKt.h,
 * which e() replaces while holding a lock.
 */
package app.adapters

import android.content.Intent
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.os.CancellationSignal
import androidx.fragment.app.SpecialEffectsController
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.extensions.core.util.function.Consumer

import com.applovin.impl.ql_2
import com.google.android.gms.internal.ads.e9_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.a0_2
import com.google.firebase.messaging.y_2
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.yandex.mobile.ads.impl.mj_2
import com.yandex.mobile.ads.impl.qf1

import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.FlacStreamMetadata

import java.io.IOException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ScheduledFuture

import kotlin.text.Charsets

import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs

import app.area.AreaStatusListener
import app.callbacks.CallbackResult
import app.callbacks.CallbackTarget
import app.collections.Lists
import app.errors.ErrorCollector
import app.events.EventCallback
import app.ids.IdListener
import app.media.StreamMetadata
import app.media.TimestampConverter
import app.sessions.SessionEventCodec
import app.sessions.SessionEventRecord
import app.sessionstore.SessionEventSerializer
import app.store.Store
import app.template.TemplateErrorListener
import app.transform.ExternalErrorTransformer
import app.util.MathUtil

class CallbackAdapter(val target: Any?, val kind: Int) :
    SuccessContinuation<Any?, Any?>, TextFieldState.NotifyImeListener, ObserverHandle, CorePixelDp,
    CancellationSignal.OnCancelListener, Consumer<Any?>, Function<Any?, Any?>, Continuation<Any?, Any?>,
    OnCompleteListener<Any?>, qf1.b_2, mj_2.a_2, ConnectionStatusWatcher.Callback, Predicate<Any?>,
    NonNullConsumer<Any?>, ExternalErrorTransformer, OnDatabaseResetListener, EventCallback, TemplateErrorListener,
    BinarySearchSeeker.SeekTimestampConverter, TimestampConverter, IdListener, ListenerSet.Event<Any?> {

    /**
     * Fixes kind at 8, so accept treats each value as an Int status for the
     * WindowAreaControllerImpl target.
     */
    constructor(target: WindowAreaControllerImpl, callback: AreaStatusListener) : this(target, 8)

    /**
     * Kind 8 unboxes the value as an Int, so a null value throws. Any other kind adds the value to
     * a BlockingQueue target as a VastResult. On a bounded queue that is full, add throws
     * IllegalStateException instead of waiting.
     */
    override fun accept(value: Any?) {
        when (this.kind) {
            8 -> {
                val status = value as Int
                WindowAreaControllerImpl.b(this.target as WindowAreaControllerImpl, status)
            }

            else -> {
                (this.target as BlockingQueue<Any?>).add(value as VastResult)
            }
        }
    }

    /**
     * Kind 10 returns whatever b_2.M gives for the held source and the input. Any other kind
     * encodes the SessionEventRecord with SessionEventCodec.ENCODER and returns the text as UTF-8
     * bytes.
     */
    override fun apply(input: Any?): Any? {
        return when (this.kind) {
            10 -> {
                val ad = input as ql_2
                val adSource = this.target as com.applovin.impl.sdk.ad.d_2
                com.applovin.impl.sdk.ad.b_2.M(adSource, ad)
            }

            else -> {
                this.target as SessionEventSerializer
                SessionEventCodec.ENCODER.encode(input as SessionEventRecord)
                    .toByteArray(Charsets.UTF_8)
            }
        }
    }

    /**
     * The error goes into the collector's list before the delegate sees it, so the list already
     * holds it while the delegate runs and keeps it even if the delegate throws.
     */
    override fun onError(error: Exception) {
        val collector = this.target as ErrorCollector
        (collector.errors as ArrayList<Exception>).add(error)
        collector.delegate.onError(error)
    }

    /**
     * Reading SnapshotKt.h and storing the result of Lists.without happen under one lock on
     * SnapshotKt.c. Another writer that locks the same object therefore cannot slip in between and
     * have its change overwritten.
     */
    override fun e() {
        val observer = this.target as Function2<*, *, *>?
        synchronized(SnapshotKt.c) {
            SnapshotKt.h = Lists.without(
                SnapshotKt.h as Iterable<*>,
                observer
            )
        }
    }

    override fun get(): Any {
        return this.target as Store
    }

    override fun invoke(listener: Any?) {
        SimpleBasePlayer.D(this.target as Tracks, listener as Player.Listener)
    }

    override fun onCancel() {
        val operation = this.target as SpecialEffectsController.Operation
        operation.a()
    }

    /**
     * The task is never inspected, so each branch runs whether the task succeeded, failed or was
     * cancelled. Kind 12 passes the held Intent to y_2.a, and kind 13 calls trySetResult(null) on
     * the target's b field. Any other kind calls cancel(false), which stops a pending run but does
     * not interrupt one already executing.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            12 -> {
                y_2.a(this.target as Intent)
            }

            13 -> {
                val pending = this.target as a0_2
                pending.b.trySetResult(null)
            }

            else -> {
                (this.target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun onConnectionStateChanged() {
        val networkStateMonitor = this.target as NetworkStateMonitor
        NetworkStateMonitor.a(networkStateMonitor)
    }

    override fun onDatabaseReset() {
        val sessionImpressionPrefs = this.target as SessionImpressionPrefs
        sessionImpressionPrefs.nukePrefs()
    }

    override fun test(value: Any?): Boolean {
        return UbCache.b(this.target as UbId, value as AdMarkup)
    }

    /**
     * Turns the task's Bundle result into an id or an IOException;
     * getResult(IOException::class.java) rethrows an IOException the task failed with. A null
     * bundle gives SERVICE_NOT_AVAILABLE. Otherwise registration_id is returned, or else
     * unregistered. With neither, error "RST" becomes INSTANCE_ID_RESET, other error text becomes
     * the message, and no error gives SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        this.target as e9_2
        val bundle = task.getResult(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else {
            var id = bundle.getString("registration_id")
            if (id == null) {
                id = bundle.getString("unregistered")
                if (id == null) {
                    val err = bundle.getString("error")
                    if ("RST" == err) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (err != null) {
                        throw IOException(err)
                    } else {
                        bundle.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
            }

            return id
        }
    }

    /**
     * Kind 25 asks the FlacStreamMetadata for the sample number. Otherwise the sample index is
     * timeUs * sampleRate / 1000000, multiplying first so fractions of a second count. For
     * example, 1500 us at 44100 Hz gives 66150000 / 1000000 = 66, where dividing first gives 0.
     * The bounds are 0 and totalSamples - 1, so with 10000 samples any later time maps to 9999.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return when (this.kind) {
            25 -> (this.target as FlacStreamMetadata).getSampleNumber(timeUs)
            else -> {
                val metadata = this.target as StreamMetadata
                MathUtil.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
            }
        }
    }

    override fun a(source: qf1, index: Int) {
        com.monetization.ads.exo.offline.c_2.b(this.target as com.monetization.ads.exo.offline.c_2, source, index)
    }

    /**
     * Kind 5 delegates to Density.K1. Any other kind multiplies by the density from the State's k
     * field, so 4 at density 2.5 gives 10.
     */
    override fun a(value: Float): Float {
        return when (this.kind) {
            5 -> (this.target as Density).K1(value)
            else -> value * (this.target as State).k.getDensity()
        }
    }

    /**
     * The incoming value is only cast, never used. Tasks.forResult returns an already completed
     * task holding the target, so the next step in the chain runs at once.
     */
    override fun then(value: Any?): Task<Any?> {
        value as CallbackResult?
        return Tasks.forResult<Any?>(this.target as CallbackTarget?)
    }

    override fun a(length: Long, downloaded: Long, newlyDownloaded: Long) {
        com.monetization.ads.exo.offline.e.a(
            this.target as com.monetization.ads.exo.offline.e,
            length,
            downloaded,
            newlyDownloaded
        )
    }

    /**
     * Percent is current * 100 / total. A total of -1 or 0 yields -1 instead, which also avoids
     * dividing by zero; for example, total 2000 and current 500 store 25.0. Bytes and percent
     * change on every call. The handler message goes out only when total differs from the stored
     * contentLength and the handler is not null. Without a listener, nothing happens.
     */
    fun updateProgress(total: Long, current: Long) {
        val reporter = this.target as ProgressReporter
        val listener = reporter.listener
        if (listener != null) {
            val percent: Float = if (total != -1L && total != 0L) (current * 100.0f / total.toFloat()) else -1.0F
            val tracker = listener as ProgressTracker
            tracker.progress.bytes = current
            tracker.progress.percent = percent
            if (total != tracker.contentLength) {
                tracker.contentLength = total
                val handler = tracker.handler
                // The length is split into its high and low 32 bits for the message arguments.
                handler?.obtainMessage(10, (total shr 32).toInt(), total.toInt(), tracker)?.sendToTarget()
            }
        }
    }

}
