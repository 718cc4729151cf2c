/*
 * Each case casts c and d to the types it needs and then either passes them to a static helper or
 * runs a short inline action. The actions include ad playback, video renderer events, worker
 * futures, billing, app events, paint analytics, dependency provisioning, thread setup and surface
 * swapping. No state is kept between runs beyond what the cast objects hold. A b outside 0 to 28
 * falls through to the else branch, which treats c as an exoplayer2 SphericalGLSurfaceView.
 */
package io.bidmachine.media3.exoplayer.source.ads

import app.util.v_2
import android.app.Application
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.Surface
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt
import app.colorsource.parcel.ColorReportHelper
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import com.chartboost.sdk.impl.qa_2
import com.melnelia.color.view.GLTextureView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.unity3d.services.store.core.api.Store
import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import io.bidmachine.rendering.model.AdPhaseParams
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import net.pubnative.lite.sdk.viewability.ViewabilityManager
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import pa.s_2
import rd.n_2
import rd.p_2
import rendering.RenderContext
import sa.q_2
import app.colordetail2.AnimatedTipsState
import tracking.AnalyticsFacade
import y8.u

// Runs one of several small tasks, picked by [b], over the two captured values [c] and [d].
class d_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * The suppression covers the generic casts in cases 8, 21 and 22. Pairing b with c or d of the
     * wrong type shows up as a ClassCastException only when run executes, not when the object is
     * built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b) {
            // Cases 0 to 7, and the one-line cases further down, add no logic of their own and
            // only forward the cast pair to a static method.
            0 -> e.a(c as e, d as AdPlaybackState)
            1 -> VideoRendererEventListener.EventDispatcher.f(
                c as VideoRendererEventListener.EventDispatcher,
                d as Exception
            )
            2 -> VideoRendererEventListener.EventDispatcher.c(c as VideoRendererEventListener.EventDispatcher, d as String)
            3 -> VideoRendererEventListener.EventDispatcher.j(
                c as VideoRendererEventListener.EventDispatcher,
                d as VideoSize
            )
            4 -> SphericalGLSurfaceView.b(c as SphericalGLSurfaceView, d as SurfaceTexture)
            5 -> io.bidmachine.rendering.internal.adform.html.a_2.g(
                c as io.bidmachine.rendering.internal.adform.html.a_2,
                d as String
            )
            6 -> io.bidmachine.rendering.internal.adform.video.e.a(
                c as io.bidmachine.rendering.internal.adform.video.e,
                d as Uri
            )
            7 -> io.bidmachine.rendering.internal.controller.b_2.a(
                c as io.bidmachine.rendering.internal.controller.b_2,
                d as AdPhaseParams
            )
            // The flag check and the completion of worker.f happen under the single lock worker.c,
            // so other code that takes that lock cannot run between them. When worker.d is set,
            // the outer future gets Retry. Otherwise the outer future is set to follow
            // innerFuture.
            8 -> {
                val worker = c as ConstraintTrackingWorker
                val innerFuture = d as id.r_2<out ListenableWorker.Result>
                synchronized(worker.c) {
                    if (worker.d) {
                        val future = worker.f
                        ConstraintTrackingWorkerKt.a
                        future.i(ListenableWorker.Result.Retry())
                    } else {
                        worker.f.k(innerFuture)
                    }
                }
            }
            // The whole case is skipped when z7.a_2.b reports l7.h. Otherwise d gets a fresh
            // ArrayList copy of billingWrapper.r, so later changes to r do not reach the list
            // passed. Any throwable goes to z7.a_2.a instead of escaping run.
            9 -> {
                val billingWrapper = c as l7.h
                val queryPurchaseHistoryRunnable = d as Runnable
                if (!z7.a_2.b(l7.h::class.java)) {
                    try {
                        billingWrapper.d(ArrayList(billingWrapper.r), queryPurchaseHistoryRunnable)
                    } catch (throwable: Throwable) {
                        z7.a_2.a(l7.h::class.java, throwable)
                    }
                }
            }
            // The listener is read once into a local, so the null check and the call see the same
            // value. If no listener is set at that moment, nothing happens.
            10 -> {
                val view = c as GLTextureView
                val listener = view.contextCreatedListener
                if (listener != null) {
                    listener.onContextCreated(d as RenderContext)
                }
            }
            11 -> PNBitmapDownloader.a(c as PNBitmapDownloader, d as Bitmap)
            12 -> PNBitmapDownloader.b(c as PNBitmapDownloader, d as Exception)
            13 -> ViewabilityManager.a(c as ViewabilityManager, d as Application)
            14 -> HyBidEndCardView.d(c as HyBidEndCardView, d as CloseButtonListener)
            // The single event is wrapped in a list and sent with CUSTOM_APP_EVENTS and the
            // application id. Each of the two nested guards checks z7.a_2.b for its own class and
            // reports throwables under that class, so a failure inside p7.f_2 is charged to p7.f_2
            // and not to p7.a_2.
            15 -> {
                val applicationId = c as String
                val event = d as com.facebook.appevents.e
                if (!z7.a_2.b(p7.a_2::class.java)) {
                    try {
                        val appEvents = listOf(event)
                        if (!z7.a_2.b(p7.f_2::class.java)) {
                            try {
                                p7.f_2.a.b(p7.c_2.CUSTOM_APP_EVENTS, applicationId, appEvents)
                            } catch (throwable: Throwable) {
                                z7.a_2.a(p7.f_2::class.java, throwable)
                            }
                        }
                    } catch (throwable: Throwable) {
                        z7.a_2.a(p7.a_2::class.java, throwable)
                    }
                }
            }
            16 -> Store.a(c as Int?, d as String)
            17 -> {
                val colorDetail = c as ColorDetail
                val colorSourceData = d as ColorSourceData
                val shownPaintIds = ColorReportHelper.shownPaintIds
                // Each paint is reported only once.
                synchronized(shownPaintIds) {
                    if (shownPaintIds.contains(colorDetail.paintId)) {
                        return
                    }
                    shownPaintIds.add(colorDetail.paintId)
                }
                val bundle = Bundle()
                bundle.putString("id", colorDetail.paintId)
                bundle.putString("reason", colorSourceData.reason)
                bundle.putInt("location", colorSourceData.location)
                bundle.putString("all_category_type", colorDetail.colorBean.categoryNames)
                bundle.putString("sorting_type", colorSourceData.sortingType)
                val unlockType = colorDetail.colorBean.unlockType
                // Only an unlockType of exactly 0 gives normal. For example, 0 gives normal, while
                // 2 or null gives ad_reward.
                bundle.putString("specific_type", if (unlockType == null || unlockType != 0) "ad_reward" else "normal")
                AnalyticsFacade.trackEveryTime(bundle, "color_show")
            }
            // A cancelled state does nothing at all: the tip is not hidden and onFinished is not
            // called. Otherwise visible is set to false before the optional callback runs.
            18 -> {
                val animatedTipsState = c as AnimatedTipsState
                val onFinished = d as Function0<*>?
                if (!animatedTipsState.cancelled) {
                    animatedTipsState.visible.value = false
                    onFinished?.invoke()
                }
            }
            19 -> qa_2.a(c as StartCallback, d as StartError)
            // The value from r() is computed and delivered on whichever thread runs this Runnable.
            20 -> {
                val result = (c as ra.r_2).r()
                (d as s_2).a(result)
            }
            // Provision happens once. If provider.b no longer holds the p_2.d marker, the case
            // throws. Under the provider lock, the pending handler a is taken and cleared and b is
            // set to delegate, and handler.e is called only after the lock is released.
            21 -> {
                val provider = c as p_2<Any?>
                val delegate = d as qe.b_2<Any?>
                if (provider.b !== p_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(provider) {
                    val pending = provider.a
                    provider.a = null
                    provider.b = delegate
                    pending
                }
                handler.e(delegate)
            }
            // While lazySet.b is null, providers are queued in a. Once b exists, the provider's
            // value is fetched with get() and added directly. Both paths, including the get()
            // call, run while holding the lazySet lock.
            22 -> {
                val lazySet = c as n_2<Any?>
                val provider = d as qe.b_2<Any?>
                synchronized(lazySet) {
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
            }
            // The new size is stored on the player reached through componentListener.b.b as l0
            // before u(videoSize) is sent to player.o.e with id 25.
            23 -> {
                val componentListener = c as v_2
                ra.z_2.a
                val player = componentListener.b.b
                val videoSize = d as q_2
                player.l0 = videoSize
                player.o.e(25, u(videoSize))
            }
            // The event time comes from n() on the collector. It is recorded with code 1019 and a
            // z8.c_2 payload built from that time, the string in d and the constant 23.
            24 -> {
                val componentListener = c as v_2
                ra.z_2.a
                val analyticsCollector = componentListener.b.b.u
                val eventTime = analyticsCollector.n()
                analyticsCollector.q(eventTime, 1019, z8.c_2(eventTime, d as String, 23))
            }
            // This follows the same pattern as case 24, with code 1030 and a z8.d_2 payload built
            // from the time, the exception in d and the constant 7.
            25 -> {
                val componentListener = c as v_2
                ra.z_2.a
                val analyticsCollector = componentListener.b.b.u
                val eventTime = analyticsCollector.n()
                analyticsCollector.q(eventTime, 1030, z8.d_2(eventTime, d as Exception, 7))
            }
            // The priority from threadFactory.c and, when present, the StrictMode policy from
            // threadFactory.d are set on the current thread before the wrapped runnable runs, so
            // it runs with both. A null policy leaves the thread's existing policy in place.
            26 -> {
                val threadFactory = c as sd.a_2
                android.os.Process.setThreadPriority(threadFactory.c)
                val threadPolicy = threadFactory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (d as Runnable).run()
            }
            // On success, holder.c, cast to sd.h, is completed with l and the result. If an
            // Exception is thrown, it is completed with m instead. Throwables that are not
            // Exceptions propagate out of run.
            27 -> {
                val callable = c as Callable<*>
                val holder = d as fm.a_2
                try {
                    val result = callable.call()
                    (holder.c as sd.h).l(result)
                } catch (exception: Exception) {
                    (holder.c as sd.h).m(exception)
                }
            }
            // Passing false tells JobScheduler that the job does not need to be rescheduled.
            28 -> {
                JobInfoSchedulerService.b
                (c as JobInfoSchedulerService).jobFinished(d as JobParameters, false)
            }
            else -> {
                // A new Surface is built from the given texture and announced to each listener
                // through listener.b.j0. The previous texture and surface are released only after
                // every listener has the new surface. On the first call both old values are null
                // and nothing is released.
                val view = c as com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
                val oldSurfaceTexture = view.i
                val oldSurface = view.j
                val surfaceTexture = d as SurfaceTexture
                val surface = Surface(surfaceTexture)
                view.i = surfaceTexture
                view.j = surface
                for (listener in view.b as CopyOnWriteArrayList<y8.v_2>) {
                    listener.b.j0(surface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
        }
    }
}
