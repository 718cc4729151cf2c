/*
 * Packs a deferred two-argument call into a Runnable: the constructor stores an integer selector,
 * an owner and an argument, and run casts them to the types its branch expects before calling one
 * target. Some branches only forward the values to a static method. Others do the work inline,
 * such as releasing an audio track under a shared counter, fanning table-change notices out to
 * observers, completing or cancelling futures, and publishing a progressive period's seek
 * information. Selectors 0 to 28 have their own branches, and any other value uses the final else
 * branch.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.media.AudioTrack
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$1`
import androidx.room.QueryInterceptorDatabase
import androidx.room.TransactionExecutor
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaSession
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture

import com.google.android.exoplayer2.offline.DownloadService
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.ae_2
import com.inmobi.media.c1_2
import com.inmobi.media.e2_2
import com.inmobi.media.ec_2
import com.inmobi.media.gc_2
import com.inmobi.media.h8_2
import com.inmobi.media.k2_2
import com.inmobi.media.l5_2
import com.inmobi.media.m2_2
import com.inmobi.media.n7_2
import com.inmobi.media.od_2
import com.inmobi.media.u8_2

import analytics.ListenerEvent
import app.adapters.DownloadHelper
import cn.thinkingdata.analytics.j
import extractor.SeekIndex
import extractor.UnseekableIndex
import source.ProgressivePeriod
import support.concurrent.CancellableFuture

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider

import org.json.JSONObject

/**
 * Runs one of several callbacks, selected by [taskId], on [owner] and [arg].
 */
class TaskRunnable : Runnable {
    /**
     * Values 0 to 28 pick a branch in run, and every other value reaches the else branch, which
     * passes arg as a Context.
     */
    @JvmField
    val taskId: Int

    @JvmField
    val owner: Any?
    @JvmField
    val arg: Any?

    constructor(taskId: Int, owner: Any?, arg: Any?) {
        // Unlike CallbackRunnable, this constructor takes the selector as its first parameter.
        this.taskId = taskId
        this.owner = owner
        this.arg = arg
    }

    override fun run() {
        when (taskId) {
            0 ->
                with(owner as SessionHolder) {
                    // The single eventTime is used both as the send time and inside the
                    // ListenerEvent, which carries arg and the value 7. 1012 is the event code
                    // handed to sendEvent.
                    eventListener.player.analyticsCollector.let {
                        val eventTime = it.createEventTime()
                        it.sendEvent(eventTime,
                            1012, ListenerEvent(eventTime, arg as String, 7)
                            )
                    }
                }
            1 -> {
                val track = owner as AudioTrack
                val releaseDone = arg as j
                // The finally block makes the bookkeeping run even when flush or release throws.
                // Without it the counter would never fall back to zero. pendingReleaseCount and
                // releaseExecutor are shared AudioOutput state, so both change only under
                // releaseLock. Example: with two releases pending, the first drops the count to 1
                // and keeps the executor, and the second drops it to 0, shuts the executor down
                // and clears the field.
                try {
                    track.flush()
                    track.release()
                } finally {
                    releaseDone.h()
                    synchronized (AudioOutput.releaseLock) {
                        AudioOutput.pendingReleaseCount--
                        if (AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            2 -> {
                // Passes the current downloads of the helper's download manager to DownloadService
                // through its accessor.
                DownloadService.`_access$300`(arg as DownloadService, (owner as DownloadHelper).downloadManager.downloads)
            }
            3 -> {
                // Branches 3 to 12, and 24 to 28, cast owner and arg and pass both to one static
                // method. Branch 24 passes arg without a cast.
                com.inmobi.ads.controllers.a_2.a(owner as com.inmobi.ads.controllers.a_2, arg as od_2)
            }
            4 -> {
                com.inmobi.ads.controllers.a_2.a(owner as Context, arg as com.inmobi.ads.controllers.a_2)
            }
            5 -> {
                com.inmobi.ads.controllers.a_2.a(owner as com.inmobi.ads.controllers.a_2, arg as JSONObject)
            }
            6 -> {
                com.inmobi.ads.controllers.`a_2$e`.a(owner as u8_2, arg as com.inmobi.ads.controllers.a_2)
            }
            7 -> {
                com.inmobi.ads.controllers.b_2.a(owner as com.inmobi.ads.controllers.b_2, arg as RelativeLayout)
            }
            8 -> {
                com.inmobi.ads.controllers.e.o(owner as com.inmobi.ads.controllers.e, arg as od_2)
            }
            9 -> {
                com.inmobi.ads.controllers.e.n(owner as com.inmobi.ads.controllers.e, arg as AdMetaInfo)
            }
            10 -> {
                com.inmobi.ads.controllers.e.r(owner as com.inmobi.ads.controllers.e, arg as ByteArray)
            }
            11 -> {
                com.inmobi.ads.controllers.e.v(owner as com.inmobi.ads.controllers.e, arg as com.inmobi.ads.banner.a_2)
            }
            12 -> {
                com.inmobi.ads.controllers.e.j(owner as com.inmobi.ads.controllers.e, arg as String)
            }
            13 -> {
                (owner as ResourcesCompat.FontCallback).c(arg as Typeface)
            }
            14 -> {
                // The casts run before the throw, so an argument of the wrong type raises
                // ClassCastException instead.
                owner as DispatchQueue
                arg as Runnable
                // this path always ends in a NullPointerException
                throw NullPointerException()
            }
            15 -> {
                val client = owner as MultiInstanceInvalidationClient
                val tables = arg as Array<String>
                // The table names are copied once, and that copy goes to every notified wrapper.
                // The loop holds the lock on tracker.j, so code that locks the same object cannot
                // change the entries during the fan-out. Observers of class
                // MultiInstanceInvalidationClient$1 are skipped.
                val tracker = client.b
                val tableNames = tables.copyOf()
                synchronized(tracker.j) {
                    for ((observer, wrapper) in tracker.j) {
                        if (observer !is `MultiInstanceInvalidationClient$1`) {
                            wrapper.b(tableNames)
                        }
                    }
                }
            }
            16 -> {
                // As in branch 14, the casts run before the throw.
                owner as QueryInterceptorDatabase
                arg as String
                // this path always ends in a NullPointerException
                throw NullPointerException()
            }
            17 -> {
                val command = owner as Runnable
                val executor = arg as TransactionExecutor
                // executor.a() runs in finally, so it still runs when command throws. The
                // exception then propagates.
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }
            18 -> {
                // The casts run before the throw.
                owner as WindowAreaControllerImpl.RearDisplaySessionConsumer
                arg as WindowAreaSession
                // this path always ends in a NullPointerException
                throw NullPointerException()
            }
            19 -> {
                with(owner as WorkerWrapper) {
                    // The future in arg is cancelled, with interruption allowed, only when s is
                    // already cancelled. Otherwise nothing happens.
                    if (s.isCancelled) {
                        (arg as CancellableFuture).cancel(true)
                    }
                }
            }
            20 -> {
                val listeners = owner as List<*>
                val tracker = arg as ConstraintTracker<*>
                // Each listener gets tracker.e, read again for every listener. An empty list does
                // nothing.
                for (listener in listeners) {
                    (listener as ConstraintListener<Any?>).a(tracker.e)
                }
            }
            21 -> {
                val foregroundRunnable = owner as WorkForegroundRunnable
                // Cancellation is read before the future is touched. If it was not cancelled, the
                // future is set from the foreground info future. Otherwise it is cancelled with
                // interruption allowed.
                val cancelled = foregroundRunnable.b.isCancelled
                val future = arg as SettableFuture<Any?>
                if (!cancelled) {
                    future.k(foregroundRunnable.f.getForegroundInfoAsync())
                } else {
                    future.cancel(true)
                }
            }
            22 -> {
                MRAIDNativeFeatureProvider.b(owner as MRAIDNativeFeatureProvider, arg as String)
            }
            23 -> {
                with(owner as ProgressivePeriod) {
                    // When icyHeaders is present, seekMap becomes an unseekable index, but
                    // durationUs and the seekability passed to the listener still come from arg.
                    // Example: isLengthKnown false and a duration of -9223372036854775807 give
                    // isLive true and dataType 7, and every other combination gives dataType 1.
                    // maybeFinishPrepare runs only while the period is not yet prepared.
                    seekMap = if (icyHeaders == null)
                        arg as SeekIndex
                    else UnseekableIndex(-9223372036854775807L)
                    durationUs = (arg as SeekIndex).getDurationUs()
                    isLive = !isLengthKnown && (arg as SeekIndex).getDurationUs() == -9223372036854775807L
                    dataType = if (isLive) 7 else 1
                    listener.onSourceInfoRefreshed(durationUs, (arg as SeekIndex).isSeekable(), isLive)
                    if (!prepared) {
                        maybeFinishPrepare()
                    }
                }
            }
            24 -> {
                ae_2.a(owner as ae_2, arg)
            }
            25 -> {
                c1_2.b(owner as com.inmobi.media.g, arg as String)
            }
            26 -> {
                ec_2.a(owner as ec_2, arg as gc_2)
            }
            27 -> {
                h8_2.a(owner as e2_2, arg as h8_2)
            }
            28 -> {
                m2_2.a(owner as k2_2, arg as l5_2)
            }
            else ->
                n7_2.a(owner as n7_2, arg as Context)
        }
    }
}
