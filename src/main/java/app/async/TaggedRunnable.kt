/*
 * Bundles many small, unrelated jobs into one Runnable. The primary constructor stores three
 * untyped slots (target, argument, payload) and an integer kind. run() picks a branch by kind and
 * casts the slots to the types that branch expects. No state on this object is changed, so one
 * instance can be posted again and repeats the same job. Kinds 0 to 21 each have their own branch,
 * and every other value falls into the final branch. A slot that holds the wrong type for its kind
 * fails with ClassCastException when run() executes.
 */
package app.async

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import binding.ViewBinder
import callbacks.TaggedCallback
import com.android.billingclient.api.e0_2
import com.android.billingclient.api.g0_2
import com.explorestack.iab.mraid.MraidAdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.internal.client.zzbu
import com.google.android.gms.ads.internal.util.client.zzm
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.zzb
import com.google.android.gms.common.api.internal.zzd
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.common.images.b_2
import com.google.android.gms.common.internal.Asserts
import com.google.android.gms.internal.ads.zzare
import com.google.android.gms.internal.ads.zzark
import com.google.android.gms.internal.ads.zzbkc
import com.google.android.gms.internal.ads.zzcdi
import com.google.android.gms.tasks.TaskCompletionSource
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivSliderView
import crashes.CrashReport
import decorators.ListenerDecorator
import deeplinks.LinkCallback
import divdata.SourceHolder
import io.bidmachine.ads.networks.vast.e
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function1
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import model.AdError
import model.LoadType
import playback.PlaybackStateListener
import purchases.ConsumeRequest
import registration.Registrar
import registry.Registry
import reporting.ReportQueue
import results.ResultListener
import safety.CrashGuard
import services.ServiceListener
import slider.SliderBinder
import tasks.TaggedTask
import utils.Utils

// Runs one of several small tasks; kind selects which one.
class TaggedRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Builds a kind 1 task: the error reason becomes the argument and the optional callback
     * becomes the payload, which matches the casts in branch 1.
     */
    constructor(
        listener: AwaitNetworkLambda,
        callback: e?,
        reason: AdError,
    ) : this(listener, reason, callback, 1)

    // The flag is not used; this overload only takes its arguments in another order.
    constructor(
        argument: Any?,
        flag: Boolean,
        payload: Any?,
        target: Any?,
        kind: Int,
    ) : this(target, argument, payload, kind)

    /**
     * Only some slots are cast as nullable: the payload in kinds 0, 1, 6 and 21, the target in
     * kind 7 and the default branch, and the argument and payload in kind 9. A null in any other
     * cast slot throws.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val listener = target as AwaitNetworkLambda
                val callback = payload as GenerateTokenLambda?
                val reason = argument as AdError
                // The error listener, if set, always gets the raw reason; only the callback may
                // get a rewritten one.
                listener.errorListener?.onError(reason)
                callback?.onVastLoadFailed(
                    listener,
                    when {
                        // The raw reason is kept unless all three conditions hold: the load type
                        // is PartialLoad, the ad was shown, and it is not finished. For example, a
                        // shown, unfinished partial load turns reason R into an AdError with code
                        // 6 whose message holds the load type and R.
                        listener.loadType != LoadType.PartialLoad -> reason
                        !listener.shown.get() -> reason
                        listener.finished.get() -> reason
                        else -> AdError(
                            6,
                            "${listener.loadType} load failed after display - $reason",
                        )
                    },
                )
            }

            // Only forwards the show failure: no listener on the target is called, and the reason
            // is passed unchanged.
            1 -> {
                val listener = target as AwaitNetworkLambda
                val reason = argument as AdError
                val callback = payload as e?
                callback?.onVastShowFailed(listener, reason)
            }

            2 -> {
                // The same result value from g0_2.k goes both to the client call and to the
                // payload's reply, so both see one outcome; the token comes from the consume
                // request in target.
                val billingClient = this.argument as com.android.billingclient.api.c_2
                val result = g0_2.k
                billingClient.j(e0_2.a(24, 4, result))
                val token = (this.target as ConsumeRequest).token
                (this.payload as com.android.billingclient.api.i).b(result, token)
            }

            3 -> {
                // The whole branch is skipped while CrashGuard reports this instance as crashing.
                // Any throwable from the casts or the call is passed to CrashGuard instead of
                // leaving run().
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        val context = this.argument as Context
                        val clickId = this.payload as String
                        val clickListener = (this.target as com.facebook.applinks.a_2) as LinkCallback
                        com.facebook.applinks.b_2.c(context, clickId, clickListener)
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(this, throwable)
                    }
                }
            }

            4 -> {
                val listener = this.target as zzb
                val activity = this.argument as LifecycleCallback
                // Replays callbacks in order up to the count in c: a positive value gets onCreate
                // with the bundle read under the payload key (null when d is null), 2 adds
                // onStart, 3 onResume, 4 onStop and 5 onDestroy. For example, c = 3 calls
                // onCreate, onStart and onResume only.
                if (listener.c > 0) activity.onCreate(listener.d?.getBundle(this.payload as String))
                if (listener.c >= 2) activity.onStart()
                if (listener.c >= 3) activity.onResume()
                if (listener.c >= 4) activity.onStop()
                if (listener.c >= 5) activity.onDestroy()
            }

            5 -> {
                val listener = this.target as zzd
                val activity = this.argument as LifecycleCallback
                // Same replay as kind 4, with d as the threshold and the bundle read from f.
                if (listener.d > 0) activity.onCreate(listener.f?.getBundle(this.payload as String))
                if (listener.d >= 2) activity.onStart()
                if (listener.d >= 3) activity.onResume()
                if (listener.d >= 4) activity.onStop()
                if (listener.d >= 5) activity.onDestroy()
            }

            6 -> {
                // The branch blocks on a latch below, so it is asserted off the main thread; a
                // main-thread call throws here.
                Asserts.checkNotMainThread("LoadBitmapFromDiskRunnable can't be executed in the main thread")
                val uri = this.argument as Uri
                val fileDescriptor = this.payload as ParcelFileDescriptor?
                var bitmap: Bitmap? = null
                // With no descriptor the bitmap stays null and is still posted. An
                // OutOfMemoryError during decoding also leaves it null, the descriptor is closed
                // either way, and close errors are ignored.
                if (fileDescriptor != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.fileDescriptor)
                    } catch (error: OutOfMemoryError) {
                        val message = "OOM while loading bitmap for uri: $uri"
                    }
                    try {
                        fileDescriptor.close()
                    } catch (ignored: IOException) {
                    }
                }
                // The latch goes into the task posted through imageManager.b, and await() holds
                // this thread until the latch reaches zero; an interrupt ends the wait early.
                val latch = CountDownLatch(1)
                val imageManager = this.target as ImageManager
                imageManager.b.post(b_2(imageManager, uri, bitmap, latch))
                try {
                    latch.await()
                } catch (interrupted: InterruptedException) {
                    val message = "Latch interrupted while posting $uri"
                }
            }

            7 -> {
                val request = this.argument as zzare
                // Calls on the request in a fixed order. zzw comes first. Then zzo is called with
                // the response's zza when zzc() is true, otherwise zzn with its zzc field. Next
                // comes a marker: "intermediate-response" when zzd is set, otherwise "done". The
                // optional target runnable runs last.
                request.zzw()
                val response = this.payload as zzark
                if (response.zzc()) request.zzo(response.zza)
                else request.zzn(response.zzc)
                if (response.zzd) request.zzm("intermediate-response")
                else request.zzp("done")
                val runnable = this.target as Runnable?
                runnable?.run()
            }

            8 -> {
                val adManagerAdView = this.argument as AdManagerAdView
                val zzbu = this.payload as zzbu
                // The loaded callback fires only when zzb accepts the zzbu; otherwise zzm.zzj
                // receives "Could not bind.".
                if (adManagerAdView.zzb(zzbu)) {
                    val listener = this.target as zzbkc
                    listener.b.onAdManagerAdViewLoaded(adManagerAdView)
                } else zzm.zzj("Could not bind.")
            }

            9 -> {
                val openCloseCommand = this.target as zzcdi
                // The call is skipped when p is null; both string slots may be null and are passed
                // as they are.
                val listener = openCloseCommand.p
                listener?.zzb(this.argument as String?, this.payload as String?)
            }

            10 -> {
                val publisher = target as ReportQueue
                val report = argument as CrashReport
                val result = payload as TaskCompletionSource<Unit>
                // Sends the report and sets the retry counter to zero. It then sleeps for a delay
                // built from the rate and backoff before run() returns, so this thread stays
                // occupied for that time.
                publisher.send(report, result)
                (publisher.retryState.counter as AtomicInteger).set(0)
                val rate = publisher.ratePerMinute
                // The interval is milliseconds per send at ratePerMinute. The delay is that
                // interval times backoffBase raised to retryExponent(), capped at 3.6E6 ms. For
                // example, rate 60 gives 1000 ms, and base 2 with exponent 3 gives factor 8, so
                // the thread sleeps 8000 ms.
                val interval = 60000.0 / rate.toDouble()
                val exponent = publisher.retryExponent()
                val base = publisher.backoffBase
                val factor = base.pow(exponent.toDouble())
                val delay = min(3.6E6 as Double, factor * interval)
                val delayText = java.lang.String.format(
                    Locale.US, "%.2f", delay / 1000
                )
                val reportId = report.reportId
                Log.isLoggable("FirebaseCrashlytics", 3)
                // The delay is truncated to whole milliseconds; an interrupt ends the sleep early
                // and run() returns normally.
                val sleepTime = delay.toLong()
                try {
                    Thread.sleep(sleepTime)
                } catch (interrupted: InterruptedException) {
                    // ignore
                }
            }

            // Kinds 11 to 14, 17 and 18 only register a wrapper that holds this instance and a
            // fixed number (23, 26, 2, 1, 8 and 6 in that order); what runs later is decided by
            // the wrapper class.
            11 -> {
                (argument as ResultListener).addCallback(TaggedCallback(this, 23))
            }

            12 -> {
                (argument as ResultListener).addCallback(TaggedTask(this, 26))
            }

            13 -> {
                val listener = ListenerDecorator(this, 2)
                (argument as Registrar).register(listener)
            }

            14 -> {
                val listener = PlaybackStateListener(this, 1)
                (argument as Registrar).register(listener)
            }

            15 -> {
                // Binds the holder's expression to the Div2View in target, using the binder in
                // argument.
                val expression = (payload as SourceHolder).expression
                val viewBinder = argument as ViewBinder
                viewBinder.bind(this.target as Div2View, expression)
            }

            16 -> {
                val listener = this.target as ServiceListener
                // Forwards the connected component name and binder to the listener in target.
                listener.handleConnected(this.argument as ComponentName, this.payload as IBinder)
            }

            17 -> {
                val listener = ListenerDecorator(this, 8)
                (argument as Registry).register(listener)
            }

            18 -> {
                val listener = PlaybackStateListener(this, 6)
                (argument as Registry).register(listener)
            }

            19 -> {
                // Reads the width when run() executes, so posting this after layout gives the
                // measured size; before layout a View reports 0.
                val arg = (this.target as View).width
                (this.payload as Function1<Int, Unit>).invoke(arg)
            }

            20 -> {
                val slider = this@TaggedRunnable.payload as DivSliderView
                // The check runs only if at least one tick drawable is set; a missing drawable
                // counts as width 0.
                if (slider.getActiveTickMarkDrawable() != null || slider.getInactiveTickMarkDrawable() != null) {
                    val ticksCount = slider.getMaxValue() - slider.getMinValue()
                    val drawableSize = max(
                        slider.getActiveTickMarkDrawable()?.intrinsicWidth ?: 0,
                        slider.getInactiveTickMarkDrawable()?.intrinsicWidth ?: 0
                    )
                    // Reports overlap when the ticks need more room than the slider. For example,
                    // max 10, min 0 and a 24 px drawable need 240 px, which exceeds a 200 px wide
                    // slider.
                    if (ticksCount * drawableSize > slider.width) {
                        val sliderBinder = this@TaggedRunnable.target as SliderBinder
                        val initializationErrorCollector = sliderBinder.errorCollector
                        if (initializationErrorCollector != null) {
                            // The error is added at most once: a copy of the current errors is
                            // scanned for the same message, and nothing is added when it is
                            // already there or the collector is null.
                            val errors: List<Throwable> = initializationErrorCollector.errors.toList()
                            var errorFound = false
                            for (error in errors) {
                                if (error.message == "Slider ticks overlap each other.") {
                                    errorFound = true
                                }
                            }
                            if (!errorFound) {
                                val initializationErrorCollector2 = sliderBinder.errorCollector
                                initializationErrorCollector2?.addError(Throwable("Slider ticks overlap each other."))
                            }
                        }
                    }
                }
            }

            21 -> {
                val mraidAdView = this@TaggedRunnable.target as MraidAdView
                // The view in argument is passed to b on the ad view first, and only then does the
                // optional payload runnable run.
                mraidAdView.b(this@TaggedRunnable.argument as View)
                val onReady = this@TaggedRunnable.payload as Runnable?
                onReady?.run()
            }

            else -> {
                // Any kind above 21 or below 0 lands here. The payload string is resolved and
                // opened with the context in argument. Then the optional target runnable is posted
                // through Utils instead of being run here.
                val resolved = Utils.resolve(payload as String)
                Utils.open(argument as Context, resolved)
                val runnable = target as Runnable?
                if (runnable != null) {
                    Utils.post(runnable)
                }
            }
        }
    }
}
