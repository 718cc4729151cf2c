/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores a target
 * object and an integer type, and run() dispatches on that type, casting target to the class the
 * chosen branch expects. A target that does not match its type fails with a ClassCastException at
 * the cast, so callers must pair them correctly. Several branches hand this same instance back to
 * the view system: the progress timers repost it with postDelayed, and the layout waiter passes it
 * to PreDrawCallback. The type-23 branch makes a blocking HTTP request, which Android rejects on
 * the main thread.
 */
package app.callbacks

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.android.billingclient.api.c0_2
import com.android.billingclient.api.e0_2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.h0_2
import com.explorestack.iab.mraid.MraidAdView
import com.explorestack.iab.mraid.MraidView
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.facebook.internal.o0_2
import com.facebook.internal.p0_2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.zaaw
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.api.internal.zact
import com.google.android.gms.common.util.DefaultClock
import com.google.android.gms.internal.appset.zzl
import com.google.android.gms.tasks.Tasks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

import kotlin.math.ceil
import kotlin.math.min

import core.SourceHolder
import core.ToastParams
import crash.CrashGuard
import events.EventHandler
import files.FileCallback
import holders.ControllerHolder
import ids.IdProvider
import listeners.ResultListener
import loading.ReleaseCallback
import media.MediaHandle
import mraid.MraidController
import mraid.PreDrawCallback
import receivers.DataReceiver
import remote.RemoteServiceConnection
import tasks.DelegatingTask
import threads.ThreadFlagHolder
import toast.Api25Toast
import toast.BaseToast
import toast.NoNotificationToast
import toast.SystemToast
import toast.ToastHost
import toast.WindowToast
import views.ViewLayoutWaiter
import widgets.CountdownView
import widgets.Logger
import widgets.ProgressTimer
import widgets.VisibilityTask

/**
 * Runs one of several deferred actions on [target], chosen by [type].
 */
class TaskRunnable(
    @JvmField val target: Any,
    @JvmField val type: Int
) : Runnable {

    /**
     * Fixes type 3, so run() takes the branch that runs under CrashGuard.
     */
    constructor(key: o0_2) : this(key, 3)

    /**
     * Fixes type 22, the toast branch, so toast callers cannot pair the params with the wrong
     * type.
     */
    constructor(toastParams: ToastParams) : this(toastParams, 22)

    /**
     * Each branch reads target only through its own cast. The else branch catches every type not
     * listed, including negative values and values above 25, and treats target as a
     * VisibilityTask.
     */
    override fun run() {
        when (type) {
            0 -> {
                val query = target as LaunchedProgressEffect
                // When canConnect() is false, nothing happens and nothing is rescheduled from
                // here.
                if (query.canConnect()) {
                    val backoff = query.metadata.getBackoff()
                    val now = query.clock.currentTimeMillis()
                    // While the clock is still before the stored backoff end time, the fetch is
                    // deferred through retryLater() instead of being attempted.
                    if (Date(now).before(backoff.endTime)) {
                        query.retryLater()
                    } else {
                        val provider = query.idProvider as IdProvider
                        // The id and token fetches start together. whenAllComplete waits for both
                        // to finish whether they succeed or fail, so ConnectContinuation receives
                        // both tasks and must check each result itself.
                        val idTask = provider.fetchId()
                        val tokenTask = provider.fetchToken()
                        val executor = query.executor
                        val connectTask = Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(
                            executor,
                            ConnectContinuation(query, idTask, tokenTask, 0)
                        )
                        // A second whenAllComplete on connectTask lets ResultContinuation run even
                        // when the connect step fails. Both continuations run on the query's
                        // executor.
                        Tasks.whenAllComplete(connectTask).continueWith(
                            executor,
                            ResultContinuation(2, query, connectTask)
                        )
                    }
                }
            }

            1 -> {
                target as c0_2
                // The two fields are cleared before the same result object is passed first to
                // target.f.j, wrapped by e0_2.a, and then to target.d.
                target.f.a = 0
                target.f.g = null
                val result = g0_2.k
                target.f.j(e0_2.a(24, 6, result))
                target.d(result)
            }

            2 -> {
                target as MediaView

                // Rebuilds the media view from scratch. Old children and the previous component
                // API are dropped, a fresh loader built from the stored constructor context
                // creates a new media view API, and that API is attached before it is initialized
                // with the stored params.
                target.removeAllViews()
                target.mAdComponentViewApi = null
                val content = target.mConstructorParams
                target.mMediaViewApi = DynamicLoaderFactory.makeLoader(
                    content.context
                ).createMediaViewApi()
                target.attachAdComponentViewApi(target.mMediaViewApi)
                target.mMediaViewApi.initialize(content, target)
            }

            3 -> {
                // Does nothing if CrashGuard reports this runnable as crashing. Any throwable from
                // the call goes to CrashGuard instead of propagating to the running thread.
                if (CrashGuard.isCrashing(this)) return
                try {
                    p0_2.a(target as o0_2)
                } catch (throwable: Throwable) {
                    CrashGuard.handleThrowable(this, throwable)
                }
            }

            4 -> {
                target as zaaw
                target.d.cancelAvailabilityErrorNotifications(target.c)
            }

            5 -> {
                target as zabq
                target.f()
            }

            6 -> {
                target as zact
                target.i.zae(
                    ConnectionResult(
                        ConnectionResult.SIGN_IN_REQUIRED
                    )
                )
            }

            7 -> {
                target as b_2
                // The lock is released in finally, so an exception from b_2.d cannot leave it
                // held.
                target.o.lock()
                try {
                    b_2.d(target)
                } finally {
                    target.o.unlock()
                }
            }

            8 -> {
                target as View
                val imm =
                    target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT makes this an implicit request. showSoftInput generally has effect
                // only when the view is focused and attached to a window.
                imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
            }

            9 -> {
                target as EventHandler
                // Passes null, so the handler must accept a null argument. The same holds for the
                // ResultListener and DataReceiver branches.
                target.handle(null)
            }

            10 -> {
                target as com.explorestack.iab.view.a_2
                // Without target.d there is nothing to update. The tick loop ends here for good,
                // because the runnable is not reposted.
                if (target.d == null) return
                var elapsedMs = target.b.elapsedMs
                // Elapsed time advances 50 ms per tick only while the view is shown, so a hidden
                // view keeps reposting without progress. For example, with durationMs 5000 and
                // elapsedMs 1200 after the tick, the percent is 100*1200/5000 = 24 and the seconds
                // left are ceil(3800/1000.0) = 4.
                if (target.isShown) {
                    elapsedMs += 50
                    target.b.elapsedMs = elapsedMs
                    target.d?.setProgress(
                        (100 * elapsedMs / target.b.durationMs).toInt(),
                        ceil(((target.b.durationMs - elapsedMs) / 1000.0)).toInt()
                    )
                }
                // Once elapsed time reaches the duration, target.e() runs and reposting stops.
                // onFinished fires only when threshold is positive and g is non-null.
                if (elapsedMs >= target.b.durationMs) {
                    target.e()
                    if (target.b.threshold > 0 && target.g != null) {
                        target.g?.onFinished()
                    }
                } else {
                    // Reposts this same runnable, which keeps the loop on the view's handler at
                    // about 50 ms intervals.
                    target.postDelayed(this, 50)
                }
            }

            11 -> {
                target as ResultListener
                target.deliver(null)
            }

            12 -> {
                target as DelegatingTask
                // Runs the delegate's execute() on whichever thread runs this runnable.
                target.delegate.execute()
            }

            13 -> {
                val connection = target as RemoteServiceConnection
                // Binding inside connection.lock orders this against other code synchronized on
                // the same lock. BIND_AUTO_CREATE creates the service if needed, and connection
                // receives the binding callbacks. If context is null, no bind happens.
                synchronized(connection.lock) {
                    val intent = Intent()
                    intent.setClassName(
                        connection.servicePackage,
                        "com.digitalturbine.ignite.cl.IgniteRemoteService"
                    )
                    connection.context?.bindService(
                        intent,
                        connection,
                        Context.BIND_AUTO_CREATE
                    )
                }
            }

            14 -> {
                target as DataReceiver
                target.deliver(null)
            }

            15 -> {
                target as h0_2
                val context = target.c as Context
                val cacheDir = context.cacheDir.absolutePath
                // Builds the path cacheDir/tacrash and passes each entry to a FileCallback of type
                // 27. A missing directory, or a null from listFiles (not a directory, or an I/O
                // error), means nothing is processed.
                val path = "$cacheDir${File.separator}tacrash"
                val fileCallback = FileCallback(27)

                val dir = File(path)
                if (dir.exists()) {
                    val files = dir.listFiles()
                    if (files != null) {
                        val count = files.size
                        for (i in 0 until count) {
                            fileCallback.onFile(files[i])
                        }
                    }
                }
            }

            16 -> {
                target as zzl
                val e = target.zza()
                // A value of -1 from zza() ends the branch early. Otherwise zzl.zze(target.a) runs
                // only once the current time is strictly past that value.
                if (e == -1L) return
                val millis = DefaultClock.getInstance().currentTimeMillis()
                if (millis > e) {
                    zzl.zze(target.a)
                }
            }

            17 -> {
                val source = (target as ReleaseCallback) as SourceHolder
                // Each track is reset. If it holds a session, that session is released against the
                // track's event target and then cleared together with current, so a second pass
                // finds null and skips it.
                for (track in source.tracks) {
                    track.reset(true)
                    val session = track.session
                    if (session != null) {
                        session.release(track.eventTarget)
                        track.session = null
                        track.current = null
                    }
                }
                val holder = source.loaderHolder
                val handle = holder.d as MediaHandle?
                if (handle != null) {
                    handle.release()
                    holder.d = null
                }
                holder.f = null
            }

            18 -> {
                // ThreadLocal values are per thread, so this sets the flag only for the thread
                // that runs this runnable.
                target as ThreadFlagHolder
                (target.flag as ThreadLocal<Boolean>).set(true)
            }

            19 -> {
                val adView = ((target as ControllerHolder).controller as MraidController).adView
                // The k flag limits the browser intention to one report. A null or empty url
                // leaves the flag unset, so a later run can still try. Pending t_2 callbacks are
                // removed before the listener is notified.
                if (!adView.k.get()) {
                    val url = adView.f
                    if (!TextUtils.isEmpty(url)) {
                        adView.k.set(true)
                        adView.removeCallbacks(adView.t_2)
                        adView.q.onOpenBrowserIntention(adView, url)
                    }
                }
            }

            20 -> {
                target as MraidAdView
                // Placement, optional properties, state and supports are pushed first, then the
                // script in target.d is evaluated. The ready event is evaluated last, after all of
                // these values are in place.
                target.r.setPlacement(target.o)
                val html = target.b
                if (html != null) {
                    target.r.setProperties(html)
                }
                target.r.setState(target.r.config.state)
                target.r.setSupports(target.s)
                target.r.evaluate(target.d)
                target.r.evaluate("mraid.fireReadyEvent();")
            }

            21 -> {
                val waiter = target as ViewLayoutWaiter
                // Each view that is already laid out (height or width above zero) decrements
                // pendingCount. When the count reaches zero, onReady runs once and is cleared. For
                // example, with pendingCount 2 and two sized views, the count goes 2, 1, 0 and
                // onReady runs on the second view. Views of zero size instead get a pre-draw
                // listener built from this runnable and the view.
                for (view in waiter.views as Array<View>) {
                    val h = view.height
                    val w = view.width
                    if (h > 0 || w > 0) {
                        waiter.pendingCount--
                        if (waiter.pendingCount == 0) {
                            val callback = waiter.onReady as Runnable?
                            if (callback != null) {
                                callback.run()
                                waiter.onReady = null
                            }
                        }
                    } else {
                        val obs = view.viewTreeObserver
                        obs.addOnPreDrawListener(PreDrawCallback(this, view))
                    }
                }
            }

            22 -> {
                val ref = ToastHost.currentToast
                // Cancels the toast referenced by the previous show. The weak reference may
                // already be cleared, in which case nothing is cancelled.
                val prevToast = ref?.get() as BaseToast?

                prevToast?.cancel()

                // f_2.b is used as a token-bearing context only while that activity is neither
                // finishing nor destroyed.
                var rootContext = f_2.b

                rootContext = if (rootContext == null ||
                    rootContext.isFinishing ||
                    rootContext.isDestroyed
                ) null
                else rootContext

                val version = Build.VERSION.SDK_INT
                val context = ToastHost.application
                val canOverlaysBeDrawWithoutTokens = Settings.canDrawOverlays(context)

                val param = target as ToastParams
                // The toast kind is chosen in this order: a window toast on the application
                // context when overlays are allowed; one on the live activity; an API 25 variant
                // on Android 7.1 exactly; a variant for disabled notifications below Android 10;
                // and otherwise the system toast.
                val toast: BaseToast = if (canOverlaysBeDrawWithoutTokens)
                    WindowToast(context)
                else if (rootContext != null && !rootContext.isFinishing && !rootContext.isDestroyed)
                    WindowToast(rootContext)
                else if (version == Build.VERSION_CODES.N_MR1)
                    Api25Toast(context)
                else if (version < Build.VERSION_CODES.Q &&
                    !context.getSystemService(NotificationManager::class.java).areNotificationsEnabled())
                    NoNotificationToast(context)
                else SystemToast(context)

                if (param.style != null) {
                    // The custom message view is skipped when the platform compat change is enabled
                    var needFallback = true
                    // Runs only for non-window toasts when both the device and the app's target
                    // SDK are Android 11 or later. It reaches CompatChanges.isChangeEnabled by
                    // reflection, and any reflection failure falls back to building the custom
                    // view.
                    if (toast !is WindowToast &&
                        version >= Build.VERSION_CODES.R &&
                        context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
                    ) {
                        needFallback = if (version < Build.VERSION_CODES.R) false
                        else {
                            try {
                                val c = Class.forName("android.app.compat.CompatChanges")
                                val isChangeEnabled = c.getMethod(
                                    "isChangeEnabled",
                                    java.lang.Long.TYPE
                                )
                                isChangeEnabled.isAccessible = true
                                !java.lang.Boolean.parseBoolean(isChangeEnabled.invoke(null, 147798919L).toString())
                            } catch (e: ClassNotFoundException) {
                                true
                            } catch (e: InvocationTargetException) {
                                true
                            } catch (e: NoSuchMethodException) {
                                true
                            } catch (e: IllegalAccessException) {
                                true
                            }
                        }
                    }
                    if (needFallback) {
                        val factory = param.style!!
                        val mContext = context
                        // Builds a centered TextView with the platform message id, styled from
                        // param.style for color, pixel text size and background. It has 24 dp
                        // horizontal and 16 dp vertical padding and 3 dp elevation. On a screen
                        // with density 2.0, the padding comes to 48 px by 32 px.
                        val messageView = TextView(mContext)
                        messageView.id = android.R.id.message
                        messageView.gravity = Gravity.CENTER
                        messageView.setTextColor(factory.getTextColor(mContext))
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, factory.getTextSize(mContext).toFloat())
                        val paddingHorizontal = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            24f,
                            mContext.resources.displayMetrics
                        ).toInt()
                        val paddingVertical = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            mContext.resources.displayMetrics
                        ).toInt()
                        messageView.setPaddingRelative(
                            paddingHorizontal,
                            paddingVertical,
                            paddingHorizontal,
                            paddingVertical
                        )
                        messageView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        messageView.background = factory.getBackground(mContext)
                        messageView.z =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                3f,
                                mContext.resources.displayMetrics
                            )
                        toast.setView(messageView)

                        // Ensure toast is centered on screen and has no additional margin
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.setMargin(0f, 0f)
                    }
                }
                val ct = ToastHost.application
                // The new toast is stored weakly before show(), so the next call can cancel it
                // without keeping it alive.
                ToastHost.currentToast = WeakReference(toast)
                toast.setDuration(param.duration)
                toast.setText(param.text as CharSequence)
                toast.show()
            }

            23 -> {
                val url = target as String

                var urlConnection: HttpURLConnection? = null
                var error: Exception? = null
                var throwable: Throwable? = null

                try {
                    Logger.debug("Connection to URL: %s", url)

                    val u = URL(url)
                    // setFollowRedirects is static, so it affects every HttpURLConnection the
                    // process creates afterwards.
                    HttpURLConnection.setFollowRedirects(true)

                    urlConnection = u.openConnection() as HttpURLConnection?

                    urlConnection!!.connectTimeout = 5000
                    urlConnection.setRequestProperty("Connection", "close")
                    urlConnection.requestMethod = "GET"

                    // Reading responseCode sends the GET and blocks until a status arrives. Only
                    // connecting is bounded by the 5 second timeout.
                    Logger.debug("Response code: %d, for URL: %s", urlConnection.responseCode, url)
                } catch (e: Exception) {
                    error = e
                } catch (t4: Throwable) {
                    throwable = t4
                }

                // An Exception is logged and swallowed. Any other Throwable, including one thrown
                // by the logger itself, is rethrown. Every path disconnects first and ignores
                // disconnect errors.
                if (throwable == null) {
                    if (error == null) {
                        try {
                            urlConnection?.disconnect()
                        } catch (e: Exception) {
                        }
                        return
                    }
                    try {
                        Logger.instance.log(
                            "Utils",
                            "%s: %s: %s",
                            4,
                            arrayOf(url, error.message, error.toString())
                        )
                    } catch (t2: Throwable) {
                        throwable = t2
                    }

                    if (throwable == null) {
                        try {
                            urlConnection?.disconnect()
                        } catch (e: Exception) {
                        }
                        return
                    }
                }

                try {
                    urlConnection?.disconnect()
                } catch (e: Exception) {
                }

                throw throwable
            }

            24 -> {
                val p = target as CountdownView
                // isShowing is cleared at once. The fade to zero alpha over 400 ms, on a hardware
                // layer with fadeListener attached, starts only when both contentView and
                // parentView exist.
                p.isShowing = false
                if (p.contentView != null) {
                    p.parentView?.run {
                        p.contentView?.animate()?.alpha(0f)?.setDuration(400)
                            ?.setListener(p.fadeListener)?.withLayer()
                    }
                }
            }

            25 -> {
                target as ProgressTimer
                var elapsedMs = target.elapsedMs
                if (target.view.isShown) {
                    // Each 16 ms tick is clamped to durationMs. For example, with a duration of
                    // 3000 and elapsed 2990, min(3000, 3006) gives 3000, so the percent is 100 and
                    // the loop ends in that same run. The seconds are whole by integer division:
                    // 2500 ms reports 2.
                    elapsedMs = min(target.durationMs, elapsedMs + 16)
                    target.elapsedMs = elapsedMs
                    val progressationInPercent = 100f * elapsedMs / target.durationMs
                    val durationInSeconds = (target.durationMs / 1000).toInt()
                    val timeElapsedInSeconds = (elapsedMs / 1000).toInt()

                    (target.listener.target as MraidView).H?.updateProgress(progressationInPercent, timeElapsedInSeconds, durationInSeconds)

                }
                // At the end, H finishes. n() runs only when k.k is false, z is true and v is
                // above zero. Otherwise the tick is reposted on target.view.
                if (elapsedMs >= target.durationMs) {
                    val view = target.listener.target as MraidView
                    view.H?.finish()
                    if (!view.k.k.get() &&
                        view.z
                    ) {
                        if (view.v > 0f) view.n()
                    }
                } else target.view.postDelayed(this, 16)
            }

            else -> {
                target as VisibilityTask
                target.update()
                // scheduled is reset only after update() returns.
                target.scheduled = false
            }
        }
    }
}
