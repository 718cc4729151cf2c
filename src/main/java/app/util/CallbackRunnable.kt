/*
 * Packs a deferred call into a Runnable: a constructor stores an integer selector and three
 * untyped values, and run later casts those values to the types its branch expects and hands them
 * to one target, in most branches a static method that takes them in order. The fields are
 * read-only after construction, so run always sees the values given to the constructor. Selectors
 * 0 to 28 have their own branches, and any other value falls through to the final else branch. The
 * second constructor fixes selector 4 and supplies a fixed SQL statement, so run on such an
 * instance takes that branch.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout

import androidx.room.QueryInterceptorDatabase

import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.sdk.AppLovinPostbackListener
import com.appsflyer.internal.AFb1rSDK
import com.appsflyer.internal.AFd1bSDK
import com.appsflyer.internal.AFi1cSDK
import com.appsflyer.internal.AFi1lSDK
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.facebook.o_2
import com.facebook.w_2
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.a9_2
import com.inmobi.media.fd_2
import com.inmobi.media.fe_2
import com.inmobi.media.gf_2
import com.inmobi.media.i7_2
import com.inmobi.media.i9_2
import com.inmobi.media.id_2
import com.inmobi.media.k2_2
import com.inmobi.media.k6_2
import com.inmobi.media.m2_2
import com.inmobi.media.rb_2
import com.inmobi.media.ub_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.ak_2
import com.ironsource.d4_2
import com.ironsource.`d4_2$c`
import com.ironsource.hi_2
import com.ironsource.k5_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.q4_2
import com.ironsource.q6
import com.ironsource.qi_2
import com.ironsource.rg
import com.ironsource.wd_2

import collections.ArgumentList
import config.ConfigValues
import decoder.ReuseEvaluation
import player.InputFormatEvent
import player.TrackFormat
import source.LoadData
import source.PeriodId
import source.SourceEventDispatcher
import source.SourceEventListener

import org.json.JSONObject

/**
 * Runs one of several callbacks, selected by [taskId], on [owner], [arg] and [extra].
 */
class CallbackRunnable : Runnable {
    /**
     * Chooses the branch in run. Values 0 to 28 each have a branch, and every other value,
     * negatives included, reaches the else branch.
     */
    @JvmField
    val taskId: Int

    /**
     * Held as Any? so one class can carry arguments of different types. A value of the wrong type
     * for the chosen taskId is caught only when run casts it, as a ClassCastException.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val arg: Any?
    @JvmField
    val extra: Any?

    constructor(owner: Any?, arg: Any?, extra: Any?, taskId: Int) {
        // The selector comes last in this constructor's parameters, unlike TaskRunnable, where it
        // comes first.
        this.taskId = taskId
        this.owner = owner
        this.arg = arg
        this.extra = extra
    }

    /**
     * Apart from the casts, run does no work of its own. Only branches 19, 20 and 21 handle
     * exceptions, so a failure in any other target propagates to the thread that calls run.
     */
    override fun run() {
        when (taskId) {
            0 ->
                with(owner as SessionHolder) {
                    // The single eventTime is passed both as the send time and inside the
                    // InputFormatEvent, so the two always match. 1009 is the event code handed to
                    // sendEvent.
                    eventListener.player.analyticsCollector.let {
                        val eventTime = it.createEventTime()
                        it.sendEvent(eventTime, 1009,
                            InputFormatEvent(eventTime, arg as TrackFormat, extra as ReuseEvaluation)
                            )
                    }
                }
            // Forwards arg and extra, as a key and a ConfigValues, to the BiConsumer held in
            // owner.
            1 -> {
                (owner as BiConsumer<String, ConfigValues>).accept(arg as String, extra as ConfigValues)
            }
            2 -> {
                com.inmobi.ads.controllers.a_2.a(owner as com.inmobi.ads.controllers.a_2, arg as Function0<*>, extra as Function1<*, *>)
            }
            3 -> {
                com.inmobi.ads.controllers.e.s(owner as com.inmobi.ads.controllers.a_2, arg as com.inmobi.ads.controllers.e, extra as InMobiAdRequestStatus)
            }
            4 -> {
                // The casts run before the throw, so an argument of the wrong type raises
                // ClassCastException here instead.
                owner as QueryInterceptorDatabase
                arg as String
                extra as List<*>
                // this path always ends in a NullPointerException
                throw NullPointerException()
            }
            // windowIndex and periodId are read from the dispatcher when the task runs, not when
            // it is built, so the listener sees the dispatcher's values at that moment.
            5 -> {
                (owner as SourceEventDispatcher).let { dispatcher ->
                    (arg as SourceEventListener).onMediaLoadData(dispatcher.windowIndex,
                        dispatcher.periodId as PeriodId, extra as LoadData
                    )
                }
            }
            // Branches 6 to 18, 22 to 28 and the else branch all follow one pattern: owner, arg
            // and extra are cast and passed, in that order, to a single static method. Only the
            // cast types and the target differ.
            6 -> {
                a9_2.a(owner as a9_2, arg as i9_2, extra as ViewGroup)
            }
            7 -> {
                fd_2.b(owner as String, arg as Map<*, *>, extra as id_2)
            }
            8 -> {
                fe_2.b(owner as InMobiUnifiedIdInterface, arg as JSONObject,  extra as Error)
            }
            9 -> {
                gf_2.a(owner as AdConfig.WebAssetCacheConfig, arg as gf_2, extra as Context)
            }
            10 -> {
                k6_2.a(owner as k6_2, arg as ub_2, extra as Context)
            }
            11 -> {
                m2_2.b_2.a(owner as k2_2, arg as m2_2.b_2, extra as Handler)
            }
            12 -> {
                rb_2.a(owner as rb_2, arg as i7_2, extra as JSONObject)
            }
            13 -> {
                ApsAdViewImpl.a(owner as ApsAdViewImpl, arg as String, extra as ValueCallback<String>)
            }
            14 -> {
                DtbOmSdkSessionManager.c(owner as DtbOmSdkSessionManager, arg as View, extra as FriendlyObstructionPurpose)
            }
            15 -> {
                com.applovin.impl.sdk.network.b_2.f(owner as com.applovin.impl.sdk.network.b_2, arg as com.applovin.impl.sdk.network.d_2, extra as AppLovinPostbackListener)
            }
            16 -> {
                AFb1rSDK.a(owner as AFb1rSDK, arg as Context, extra as Intent)
            }
            17 -> {
                AFd1bSDK.d(owner as AFd1bSDK, arg as Throwable, extra as String)
            }
            18 -> {
                AFi1cSDK.a(owner as AFi1cSDK<Any>, arg as AFi1lSDK<Any>, extra as Runnable)
            }
            19 -> {
                // On success, l runs first and then w gets the bundle with a null error. The catch
                // also covers that first w call, so an o_2 from either l or w leads to w being
                // called with a null bundle and the exception.
                with (owner as CustomTabLoginMethodHandler) {
                    try {
                        l(arg as LoginClient.Request, extra as Bundle)
                        w(arg, extra, null)
                    } catch (ex: o_2) {
                        w(arg as LoginClient.Request, null, ex)
                    }
                }
            }
            20 -> {
                // w_2 is tested before o_2, so an exception that matches both goes to the first
                // handler. The failure paths pass w values read from ex.b, or only the message of
                // an o_2.
                with (owner as NativeAppLoginMethodHandler) {
                    try {
                        l(arg as LoginClient.Request, extra as Bundle)
                        y(arg, extra)
                    } catch (ex: w_2) {
                        w(arg as LoginClient.Request, ex.b.f, ex.b.c(), ex.b.c.toString())
                    } catch (ex: o_2) {
                        w(arg as LoginClient.Request, null, ex.message, null)
                    }
                }
            }
            21 -> {
                // If handleIntent throws, the finally block still completes the
                // TaskCompletionSource with a null result, so anything waiting on its task is
                // released. The exception then propagates out of run.
                val intent = arg as Intent
                val source = extra as TaskCompletionSource<Void>
                val service = owner as EnhancedIntentService
                try {
                    service.handleIntent(intent)
                } finally {
                    source.setResult(null)
                }
            }
            22 -> {
                ak_2.Q(owner as ak_2, arg as AdapterNativeAdData, extra as AdapterNativeAdViewBinder)
            }
            23 -> {
                `d4_2$c`.b(owner as d4_2, arg as String, extra as d4_2.d_2)
            }
            24 -> {
                hi_2.o(owner as IronSourceError, arg as AdInfo, extra as hi_2)
            }
            25 -> {
                hi_2.n(owner as hi_2, arg as String, extra as Activity)
            }
            26 -> {
                k5_2.L(owner as k5_2, arg as View, extra as FrameLayout.LayoutParams)
            }
            27 -> {
                q4_2.b(owner as q4_2, arg as ImpressionDataListener, extra as ImpressionData)
            }
            28 -> {
                q6.c(owner as q6, arg as rg, extra as wd_2)
            }
            else ->
                qi_2.g(owner as IronSourceError, arg as AdInfo, extra as qi_2)
        }
    }

    constructor(owner: QueryInterceptorDatabase?, arguments: ArgumentList?) {
        taskId = 4
        this.owner = owner
        arg = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)"
        extra = arguments
    }
}
