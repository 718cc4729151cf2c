/*
 * Runs one of many small jobs picked by an integer kind, each casting the shared payload to the
 * type that job expects and then acting on it. A kind that doesn't match the payload's real type
 * throws ClassCastException at the cast, and any kind not listed falls to the InMobiAudio branch.
 * The largest branch checks a work spec's constraints before starting a delegate worker and
 * settles the worker's future with Failure, Retry or the delegate's own outcome. Other branches
 * log analytics, tear down views, dismiss ads, count down a gate and attach click trackers across
 * an activity's view tree. The class keeps no state of its own between runs; everything it reads
 * or changes lives in the payload.
 */
package app.tasks2

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.applovin.mediation.ads.MaxAdView
import com.chartboost.sdk.impl.c_2
import com.chartboost.sdk.impl.gd_2
import com.chartboost.sdk.impl.o9_2
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.inmobi.ads.InMobiAudio
import com.yandex.div.core.view2.Div2View
import io.bidmachine.media3.exoplayer.source.ads.d_2
import privacy.SensitiveViews
import app.colordetail.ColorDetailViewModel
import tracking.AnalyticsFacade
import net.pubnative.lite.sdk.network.PNHttpClient
import net.pubnative.lite.sdk.network.PendingRequest
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import visibility.VisibilityTracker
import state.DeferredUpdate
import app.ads3.InterstitialController
import app.ads3.RewardedAdController
import sync.CountdownGate
import crash.CrashGuard
import rootview.RootViews
import suggest.ActivityViewScanner
import suggest.ClickTracker
import suggest.ViewScans
import bridge.BridgeTask
import bridge.EventBridge
import queue.TaskQueue
import util.ContainerLayout
import viewtree.ViewTrees
import app.ids.ViewIds
import playback.PlaybackAction
import remote.RemoteFetcher
import analytics.EventCallback
import analytics.EventCollector

// Runs one of several tasks, chosen by [kind], against [payload].
class TaskRunnable(
    @JvmField val payload: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (payload as FrameRenderer).loadNextPages()
            1 -> {
                val worker = payload as ConstraintTrackingWorker
                // Once the worker's future is cancelled, the branch returns without building a
                // delegate or checking constraints.
                if (worker.future.isCancelled) return

                val delegateClassName =
                    worker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                Logger.get()
                // A null or empty class name fails the work before any delegate is created.
                if (delegateClassName.isNullOrEmpty()) {
                    worker.future.i(ListenableWorker.Result.Failure())
                    return
                }
                worker.delegate = worker.workerFactory.b(
                    worker.applicationContext,
                    delegateClassName,
                    worker.b,
                )
                // A null delegate from the factory fails the work, since there is nothing to
                // start.
                if (worker.delegate == null) {
                    worker.future.i(ListenableWorker.Result.Failure())
                    return
                }
                val workManager = WorkManagerImpl.getInstance(worker.applicationContext)
                val workDatabase = workManager.c
                val workSpecDao = workDatabase.w()
                // The spec is queried with the worker's id string; with no spec there are no
                // constraints to track, so the work fails.
                val workSpec = workSpecDao.n(worker.id.toString())

                if (workSpec == null) {
                    worker.future.i(ListenableWorker.Result.Failure())
                    return
                }

                val trackers = workManager.trackers
                // Built over the shared trackers with this worker passed in; the next line
                // supplies a one-element list holding only this worker's spec.
                val constraintsTracker = WorkConstraintsTrackerImpl(
                    trackers,
                    worker,
                )
                constraintsTracker.d(ContainerLayout.listOf(workSpec))

                // A false result for this worker's id yields Retry rather than Failure, so
                // WorkManager may run the work again later.
                if (!constraintsTracker.c(worker.id.toString())) {
                    worker.future.i(ListenableWorker.Result.Retry())
                } else {
                    try {
                        val realFuture = worker.delegate!!.startWork()
                        // The listener runs on the worker's background executor once the
                        // delegate's future completes.
                        realFuture.addListener(
                            d_2(8, worker, realFuture),
                            worker.backgroundExecutor,
                        )
                    } catch (throwable: Throwable) {
                        // When startWork throws, the choice between Retry and Failure is made
                        // under the worker's lock: Retry when d is set, Failure otherwise.
                        synchronized(worker.c) {
                            if (worker.d) {
                                worker.future.i(ListenableWorker.Result.Retry())
                            } else {
                                worker.future.i(ListenableWorker.Result.Failure())
                            }
                        }
                    }
                }
            }
            2 -> {
                val progress = (payload as ColorDetailViewModel).progress
                val bundle = Bundle()
                // The time value is a fixed 6.0, while progress comes from the view model.
                bundle.putFloat("time", 6.0f)
                bundle.putInt("progress", progress)
                AnalyticsFacade.logEvent(bundle, "completion_video_display")
            }
            3 -> PNHttpClient.a(payload as PendingRequest)
            4 -> (payload as PNAPIContentInfoView).closeLayout()
            5 -> {
                val div2View = payload as Div2View
                // Every child is visited with the release visitor while still attached, and only
                // then are all children removed.
                for (v in div2View.children) ViewTrees.visit(div2View.releaseViewVisitor, v)
                div2View.removeAllViews()
            }
            6 -> (payload as VisibilityTracker).shuttingDown = false
            7 -> {
                val update = payload as DeferredUpdate
                // The stored value is applied only while an update is pending, and the flag is
                // cleared either way, so a second run does nothing.
                if (update.pending) {
                    update.apply(update.value, true)
                }
                update.pending = false
            }
            8 -> {
                val controller = payload as InterstitialController
                // The dismissed check keeps a repeated run from dismissing the interstitial twice.
                if (!controller.dismissed) controller.dismiss()
            }
            9 -> {
                val controller = payload as RewardedAdController
                // Same guard as the interstitial branch, for the rewarded controller.
                if (!controller.dismissed) controller.dismiss()
            }
            10 -> {
                // Counts down; finishes at zero, records an error below zero.
                val latch = payload as CountdownGate
                synchronized(latch.lock) {
                    if (!latch.closed) {
                        // A closed gate ignores the call entirely. Example: a count of 2 drops to
                        // 1 and returns; 1 drops to 0 and finishes; 0 drops to -1, stores an
                        // IllegalStateException as the error and returns without finishing.
                        latch.pendingCount--
                        if (latch.pendingCount > 0) return
                        if (latch.pendingCount < 0) {
                            val ise = IllegalStateException()
                            // The inner lock is on the same monitor, and JVM monitors are
                            // re-entrant, so this cannot deadlock.
                            synchronized(latch.lock) {
                                latch.error = ise
                            }
                            return
                        }
                        latch.onCountdownFinished()
                    }
                }
            }
            11 -> c_2.a(payload as c_2)
            12 -> gd_2.a(payload as gd_2)
            13 -> o9_2.a(payload as o9_2)
            14 -> {
                val scanner = payload as ActivityViewScanner
                // Returns at once when the crash guard has disabled this scanner class.
                if (CrashGuard.isDisabled(ActivityViewScanner::class.java)) return
                try {
                    val viewTree = RootViews.of(scanner.activityRef.get())
                    val activity: Activity? = scanner.activityRef.get()
                    // Both the root view tree and the activity must be non-null before scanning;
                    // otherwise the branch does nothing.
                    if (viewTree != null && activity != null) {
                        for (view in ViewScans.clickableViews(viewTree)) {
                            if (!SensitiveViews.isSensitive(view)) {
                                val text = ViewScans.textOf(view)
                                // Non-sensitive views get a tracker only if their text has 1 to
                                // 300 characters, so views with 0 or 301 characters are passed
                                // over.
                                if (text.length > 0 && text.length <= 300) ClickTracker.attach(
                                    view,
                                    viewTree,
                                    activity.localClassName
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                } catch (throwable: Throwable) {
                    // Throwables that are not Exceptions, such as Errors, are reported against the
                    // scanner class.
                    CrashGuard.report(ActivityViewScanner::class.java, throwable)
                }
            }
            15 -> {
                val bridge = payload as EventBridge
                // The bridge is wrapped as a kind-1 BridgeTask and put on its own queue rather
                // than run here.
                val task = BridgeTask(bridge, 1)
                (bridge.queue as TaskQueue).enqueue(task)
            }
            16 -> {
                val view = payload as SphericalGLSurfaceView
                val surface = view.j
                // Every listener's player drops its video surface first, and only when a surface
                // exists.
                if (surface != null) {
                    for (listener in view.b) {
                        listener.player.setVideoSurface(null)
                    }
                }
                // Both fields are released when non-null and then set to null, so a later run
                // finds nothing to release.
                view.i?.release()
                surface?.release()
                view.i = null
                view.j = null
            }
            17 -> {
                (payload as MaxAdView).setVisibility(View.VISIBLE)
                (payload as MaxAdView).startAutoRefresh()
            }
            18 -> (payload as PlaybackAction).perform()
            19 -> {
                val activity = payload as ApsInterstitialActivity
                val id = ViewIds.mraid_close_indicator
                // The close indicator is hidden when activity.c() returns true and shown
                // otherwise.
                activity.findViewById<View>(id).visibility =
                    if (activity.c()) View.INVISIBLE else View.VISIBLE
            }
            20 -> (payload as RemoteFetcher).fetchFromRemoteIfExpired()
            21 -> {
                val bridge = payload as EventCollector
                // A single snapshot goes both to dispatch, with code 1028, and into the callback;
                // the listeners are released only after dispatch returns.
                val snapshot = bridge.snapshot()
                bridge.dispatch(snapshot, 1028, EventCallback(snapshot))
                bridge.listeners.release()
            }
            else -> InMobiAudio.a(payload as InMobiAudio)
        }
    }
}
