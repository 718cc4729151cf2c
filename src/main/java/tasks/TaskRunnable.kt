/*
 * Carries an integer selector and four untyped slots, so that one Runnable class can hold any of
 * many deferred calls. The constructors differ only in parameter order and in which slot receives
 * which argument. run() reads the selector, casts each slot to the type the chosen call expects
 * and forwards the values. Two branches do their work inline. One posts a string body over HTTPS
 * and reads part of a 200 response. The other builds features from a view and its button text,
 * runs a prediction and records the event. Any selector outside 0 to 24 schedules an event on a
 * transport backend and reports the outcome to a callback.
 */
package tasks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b5_2
import com.applovin.impl.bc_2
import com.applovin.impl.ob_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v_2
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.ads.Ad
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.impl.e3_2
import com.facebook.internal.g1_2
import com.facebook.u
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.e
import com.inmobi.media.g7_2
import com.inmobi.media.l5_2
import com.inmobi.media.n7_2
import com.inmobi.media.se_2
import com.inmobi.media.te_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.io_2
import com.ironsource.jo_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.po_2
import com.maticoo.sdk.ad.utils.GpUtil
import com.maticoo.sdk.bean.AdBean
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.mvvm.model.soma.SomaAdRequest
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.util.fi.Consumer
import com.yandex.mobile.ads.impl.bj1
import com.yandex.mobile.ads.impl.bv0
import com.yandex.mobile.ads.impl.dx0
import com.yandex.mobile.ads.impl.kn0
import com.yandex.mobile.ads.impl.lh_2
import com.yandex.mobile.ads.impl.ux
import com.yandex.mobile.ads.impl.xc0
import com.yandex.mobile.ads.impl.xo_2

import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale

import javax.net.ssl.HttpsURLConnection

import n8.p_2

import org.json.JSONObject

/** Runs one of several deferred calls, chosen by [context]. */
class TaskRunnable : Runnable {
    /**
     * Despite its name, this holds a branch number, not an Android Context. Values 0 to 24 each
     * pick a fixed call, and every other value picks the transport scheduling branch.
     */
    @JvmField
    val context: Int
    /**
     * The slots target, payload, argument and extra have no fixed meaning. Their types depend on
     * the selector, and run() casts them separately in each branch, so a caller must fill them to
     * match the branch it chooses.
     */
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?
    @JvmField
    val argument: Any?
    @JvmField
    val extra: Any?

    // flag is not used
    constructor(context: Int, target: Any?, payload: Any?, argument: Any?, extra: Any?, flag: Boolean) {
        // Each parameter goes into the slot of the same name, so this is the plain mapping against
        // which the other constructors' orders can be compared.
        this.context = context
        this.target = target
        this.payload = payload
        this.argument = argument
        this.extra = extra
    }

    /**
     * The payload comes second and is typed String, ahead of target. The other slots map by name.
     */
    constructor(context: Int, payload: String?, target: Any?, argument: Any?, extra: Any?) {
        this.context = context
        this.target = target
        this.argument = argument
        this.extra = extra
        this.payload = payload
    }

    /**
     * The Android Context goes into argument, and the selector is passed last. Branches 0, 4, 8,
     * 12, 13 and 17 read their Context from argument.
     */
    constructor(appContext: Context?, target: Any?, payload: Any?, extra: Any?, context: Int) {
        this.context = context
        this.argument = appContext
        this.target = target
        this.payload = payload
        this.extra = extra
    }

    /**
     * The selector is fixed at 9, so run() forwards the Context, string, ad object and AdBean to
     * GpUtil.c.
     */
    constructor(appContext: Context?, payload: String?, target: com.applovin.impl.sdk.ad.f_2?, extra: AdBean?) {
        this.context = 9
        this.argument = appContext
        this.payload = payload
        this.target = target
        this.extra = extra
    }

    /**
     * The slots are the same as in the first constructor, but argument comes before payload and
     * the selector is last.
     */
    constructor(target: Any?, argument: Any?, payload: Any?, extra: Any?, context: Int) {
        this.context = context
        this.target = target
        this.argument = argument
        this.payload = payload
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch passes slots in the order the called method declares, not the field order.
        // For example, branch 2 passes extra before payload, so swapping two values at a call site
        // changes which parameter receives each one.
        when {
            (context == 0) -> n7_2.a(target as n7_2?, argument as Context?, payload as String?, extra as g7_2?)
            (context == 1) -> se_2.b(
                target as e?,
                argument as AdConfig?,
                payload as te_2?,
                extra as l5_2?
            )
            (context == 2) -> b5_2.d(target as b5_2?, argument as com.applovin.impl.adview.a_2?, extra as Activity?, payload as String?)
            (context == 3) -> bc_2.D(
                target as AppLovinAdViewEventListener?,
                argument as AppLovinAd?,
                payload as AppLovinAdView?,
                extra as AppLovinAdViewDisplayErrorCode?
            )
            (context == 4) -> ob_2.d(
                target as ob_2?,
                argument as Context?,
                extra as AppLovinFullscreenAdViewObserver?,
                payload as ViewGroup?
            )
            (context == 5) -> com.applovin.impl.sdk.o_2.a(
                target as com.applovin.impl.sdk.o_2?,
                argument as com.applovin.impl.sdk.o_2.b_2?,
                payload,
                extra as MutableMap<String, Long>?
            )
            (context == 6) -> ImageViewUtils.g(
                target as com.applovin.impl.sdk.k_2?,
                payload as String?,
                argument as ImageView?,
                extra as Uri?
            )
            (context == 7) -> v_2.a(target as v_2?, argument as v_2.b_2?, payload as String?, extra as String?)
            (context == 8) -> po_2.i(argument as Context?, target as io_2?, payload as jo_2?, extra as Context?)
            (context == 9) -> GpUtil.c(argument as Context?, payload as String?, target as com.applovin.impl.sdk.ad.f_2?, extra as AdBean?)
            (context == 10) -> LinkHandler.d(
                target as LinkHandler?,
                payload as String?,
                argument as Runnable?,
                extra as Runnable?
            )
            (context == 11) -> SmaatoSdkRepository.i(
                target as SmaatoSdkRepository?,
                argument as Consumer<Any?>?,
                payload as SomaAdRequest?,
                extra as Consumer<Any?>?
            )
            (context == 12) -> bj1.b(target as bj1?, argument as Context?, payload as lh_2?, extra as xo_2?)
            (context == 13) -> bv0.b(argument as Context?, target as kn0?, payload as bv0.a_2?, extra as bv0?)
            (context == 14) -> dx0.a_2.a_3.b(target as dx0?, argument as dx0.a_2.a_3?, payload as xc0?, extra as dx0.a_2?)
            (context == 15) -> ux.d(target as kotlin.jvm.internal.o0_2?, argument as ux?, payload as String?, extra as ImageView?)
            (context == 16) -> ux.f(target as kotlin.jvm.internal.o0_2?, argument as ux?, payload as String?, extra as di.b_2?)
            (context == 17) -> InMobiSdk.a(argument as Context?, target as SdkInitializationListener?, payload as String?, extra as JSONObject?)
            (context == 18) -> IronSourceNativeAdAdapter.a(target as IronSourceNativeAdAdapter?, argument as JSONObject?, extra as NativeAdSmashListener?, payload as String?)
            (context == 19) -> LevelPlayNativeAd.b(target as LevelPlayNativeAd?, argument as AdapterNativeAdData?, payload as AdapterNativeAdViewBinder?, extra as AdInfo?)
            (context == 20) -> MediaSourceEventListener.EventDispatcher.e(
                target as MediaSourceEventListener.EventDispatcher?,
                argument as MediaSourceEventListener?,
                payload as MediaSource.MediaPeriodId?,
                extra as MediaLoadData?
            )
            (context == 21) -> {
                // The slots hold the HTTPS URL, a string handed with the connection to bj.b_2.g,
                // and the request body. The body is force-unwrapped, so a null body throws a
                // NullPointerException, which is caught below as a RuntimeException.
                val url = payload as String?
                val config = argument as String?
                val body = extra as String?
                // the helper instance must be present
                target as bj.b_2
                // These start as null and are declared outside try, so the finally block can
                // release whatever was actually created, even when opening or writing fails part
                // way.
                var input: BufferedInputStream? = null
                var output: BufferedOutputStream? = null
                var connection: HttpsURLConnection? = null
                try {
                    // A null or malformed URL throws MalformedURLException, which is an
                    // IOException, and a non-HTTPS URL fails the cast with a ClassCastException.
                    // Both are caught below.
                    connection = URL(url).openConnection() as HttpsURLConnection
                    // A body is written only when bj.b_2.g returns true for this connection and
                    // string; otherwise nothing is sent, and the finally block still runs.
                    if (bj.b_2.g(connection, config)) {
                        output = BufferedOutputStream(connection.outputStream)
                        // The body is encoded with the platform default charset, so the bytes of
                        // non-ASCII text depend on the device setting.
                        output.write(body!!.toByteArray(Charset.defaultCharset()))
                        output.flush()
                        // Reading responseCode waits for the reply, and only an exact 200 leads to
                        // reading the response stream.
                        if (connection.responseCode == 200) {
                            val buffer = ByteArray(1024)
                            input = BufferedInputStream(connection.inputStream)
                            // A single read takes at most 1024 bytes. A longer response is cut
                            // off, and a shorter one leaves the rest of the buffer as zeros.
                            input.read(buffer)
                            // the response text is not used
                            String(buffer, Charset.defaultCharset())
                        }
                    }
                } catch (ignored: RuntimeException) {
                    // failures are ignored; the streams and connection are released below
                } catch (ignored: IOException) {
                    // failures are ignored; the streams and connection are released below
                } finally {
                    // Any of input, output and connection may still be null here, depending on how
                    // far the try block got before it finished or threw.
                    bj.b_2.e(input, output, connection)
                }
            }
            (context == 22) -> com.chartboost.sdk.impl.c_2.a(target as Ad?, argument as com.chartboost.sdk.impl.c_2?, payload as String?, extra as String?)
            (context == 23) -> e3_2.a(target as e3_2?, payload as String?, argument as String?, extra as StartCallback?)
            (context == 24) -> {
                // The whole branch is skipped when z7.a_2.b returns true for r7.f_2. Any Throwable
                // raised inside is passed to z7.a_2.a together with that class.
                if (!z7.a_2.b(r7.f_2::class.java)) {
                    try {
                        // These casts sit inside the outer try, so a slot of the wrong type
                        // reaches z7.a_2.a instead of being thrown out of run().
                        val viewData = target as JSONObject
                        val buttonText = payload as String
                        val predictor = argument as r7.f_2
                        val pathId = extra as String
                        try {
                            // The value from g1_2.n(u.a()) is lowercased with the default locale
                            // and used twice: once to build features from viewData and once to
                            // build the text input.
                            val normalizedName = (g1_2.n(u.a()) as String).lowercase(Locale.getDefault())
                            val features = r7.a_2.c(normalizedName, viewData)
                            val text = r7.a_2.e(buttonText, predictor.f, normalizedName)
                            // A prediction runs only when features were built. A null features
                            // result ends the branch without recording anything.
                            if (features != null) {
                                val predictions = o7.g.f(
                                    o7.d_2.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(features),
                                    arrayOf(text)
                                )
                                if (predictions != null) {
                                    // Only the first prediction is read, which matches the
                                    // one-element feature and text arrays passed in.
                                    val event = predictions[0]
                                    r7.b_2.a(pathId, event)
                                    // Every prediction, including "other", is recorded against
                                    // pathId. Only events other than "other" also go to r7.a_2.j
                                    // with the button text and features.
                                    if (event != "other") {
                                        r7.a_2.j(event, buttonText, features)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                            // prediction failures are ignored
                        }
                    } catch (th: Throwable) {
                        z7.a_2.a(r7.f_2::class.java, th)
                    }
                }
            }
            else -> {
                // This is the fallback for every selector outside 0 to 24. The casts here come
                // before the try, so a slot of the wrong type throws out of run() instead of
                // reaching the callback.
                val destination = argument as p_2
                val callback = payload as k8.g
                val event = extra as n8.h
                val scheduler = target as s8.a_2
                val logger = s8.a_2.f
                try {
                    // The backend is looked up by the destination's a field through scheduler.c,
                    // and a null result means no backend is registered under that name.
                    val backend = scheduler.c.a((destination as n8.i).a)
                    if (backend == null) {
                        // A missing backend is reported to the callback as an
                        // IllegalArgumentException instead of being thrown.
                        val message = "Transport backend '" + (destination as n8.i).a + "' is not registered"
                        logger.warning(message)
                        callback.a(IllegalArgumentException(message))
                    } else {
                        // The backend converts the event before it is queued. Success is reported
                        // with a null error as soon as worker.g returns after accepting the task
                        // built from the scheduler, destination and converted event.
                        val prepared = (backend as l8.c_2).a(event)
                        val worker = scheduler.e
                        val task = af.q_2(scheduler, destination as n8.i, prepared, 6)
                        (worker as u8.h).g(task)
                        callback.a(null)
                    }
                } catch (ex: Exception) {
                    // Any exception from the lookup, conversion or queuing is logged and then
                    // passed to the callback as the error.
                    logger.warning("Error scheduling event " + ex.message)
                    callback.a(ex)
                }
            }
        }
    }

}
