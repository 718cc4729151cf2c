/*
 * Holds one untyped value and a kind number behind many unrelated listener and provider
 * interfaces. Each method casts value to the type it needs, so a holder serves only the methods
 * that match what its constructor stored; the others fail with ClassCastException. Typed
 * constructors fix the kind from the argument's type, and the Int constructor builds a default
 * value per kind. Beyond that constructor, kind changes behavior only in onAdLoaded.
 * buildFunnelEvent wraps its MetricsEventBuilder in a MetricsData holder and calls
 * buildEventProperties on that holder.
 */
package app.color.ui

import adcache.AdCache
import ads.AdLoadListener
import ads.AdSlot
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.collection.ArrayMap
import app.render.TextureSink
import app.sdk.adapter.ValueMatcher
import binding.ActionBinder
import callbacks.AdCallbacks
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.internal.consent_sdk.zzdq
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.yandex.div.internal.widget.tabs.ScrollableViewPager
import consent.ConsentComponent
import consent.ConsentModule
import controls.ControlCallbacks
import deferred.DeferredTask
import delegates.WritableProperty
import di.ExternalErrorTransformer
import display.DisplayHelper
import divkit.R
import divkit.ViewTag
import divmodel.ShadowSpec
import divviews.ShadowHost
import encoders.JsonEncoderConfig
import encoders.JsonEncoderContext
import expressions.ExpressionResolver
import fab.SizeProvider
import interstitial.InterstitialAdHolder
import io.bidmachine.media3.common.m0_2
import jsonstream.ByteArrayPools
import jsonstream.StreamCharReader
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.reflect.KProperty
import kotlin.text.Charsets
import metricsconfig.MetricsRegistry
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import perfmetrics.MetricsData
import perfmetrics.MetricsEventBuilder
import perfmetrics.PerfEvent
import player.PlayerCommand
import player.PlayerController
import rewarded.RewardedAdController
import rewarded.RewardedAdHolder
import scheduling.ConfigValue
import scheduling.SchedulerConfig
import scheduling.SchedulingFlag
import storage.StatementsExecutor
import support.ObjectUtils
import app.async.TaggedRunnable
import time.Clock
import time.ClockModule
import transport.Priority

/**
 * value is mutable, and setValue replaces it with a WeakReference, after which the casts in the
 * other methods no longer match.
 */
class MultiTypeHolder private constructor(val kind: Int, var value: Any?) :
    AdLoadListener, OnDelegateCreatedListener<LifecycleDelegate>, DisplayHelper, OnUserEarnedRewardListener,
    TextureSink, ControlCallbacks, ValueMatcher, ExternalErrorTransformer,
    SizeProvider, WritableProperty, zzdq {

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(value: Any?, kind: Int) : this(kind, value)

    /**
     * Picks the starting value from kind: 15 gives a concurrent queue, 18 gives Uri.EMPTY, 22
     * gives the shared ClockModule instance and 29 an empty ArrayMap. Any other kind gives a new
     * MetricsEventBuilder with baseEvent null, which the builder-based methods such as
     * setSessionId expect.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            15 -> ConcurrentLinkedQueue<Any>()
            18 -> Uri.EMPTY
            22 -> ClockModule.instance
            29 -> ArrayMap<Any, Any>()
            else -> MetricsEventBuilder().also { it.baseEvent = null }
        }
    )

    constructor(value: com.moloco.sdk.internal.db.e) : this(14, value)
    constructor(value: MetricsData) : this(6, value)
    /**
     * The stream is wrapped in a UTF-8 StreamCharReader at once, so flushBuffer casts value to
     * that reader rather than to the stream.
     */
    constructor(value: FileInputStream) : this(9, StreamCharReader(value, Charsets.UTF_8))
    constructor(value: RenderScript) : this(27, value)
    constructor(value: ActionBinder) : this(19, value)
    constructor(value: StatementsExecutor) : this(5, value)
    /**
     * Accessibility is switched on once here, before the Field is stored.
     */
    constructor(value: Field) : this(1, value) { value.setAccessible(true) }
    constructor(value: ScrollableViewPager) : this(24, value)

    /**
     * value must be a WindowManager, and each change hands its current default display to p0.
     */
    override fun onDisplayChanged(p0: m0_2) {
        p0.onDefaultDisplayChanged((value as WindowManager).getDefaultDisplay())
    }

    /**
     * Returns the input itself only for radius 0; otherwise it returns a new blurred bitmap.
     * Example: radius 50 gives scale 2 and radius 25, so a 1000 by 800 bitmap comes back blurred
     * at 500 by 400, while a radius of 25 or less keeps full size. With radius 100 (scale 4), a
     * bitmap 3 pixels wide scales to width 0, which createScaledBitmap rejects. Negative radii
     * reach setRadius unchanged, and setRadius accepts only values above 0 and up to 25.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        if (radius == 0) return bitmap
        var scaledRadius = radius
        var scale = 1.0f
        // The blur script caps the radius at 25, so larger radii downscale the bitmap instead
        if (scaledRadius > 25) {
            scale = scaledRadius * 1.0f / 25
            scaledRadius = 25
        }
        val scaledBitmap = if (scale == 1.0f) {
            bitmap.copy(bitmap.config, false)
        } else {
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width / scale).toInt(),
                (bitmap.height / scale).toInt(),
                false
            )
        }
        // value must be the RenderScript stored by its constructor; each call creates and then
        // destroys its own allocations and script.
        val rs = value as RenderScript
        val input = Allocation.createFromBitmap(rs, scaledBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
            setRadius(scaledRadius.toFloat())
            setInput(input)
        }
        script.forEach(output)
        // Copying back into scaledBitmap must come before the destroy calls, because until then
        // the blurred pixels exist only in the output allocation.
        output.copyTo(scaledBitmap)
        input.destroy()
        output.destroy()
        script.destroy()
        return scaledBitmap
    }

    /**
     * Needs value to be a MetricsEventBuilder. The event name comes from the first non-null event
     * in a fixed order, so a builder holding both a click and an impression event is named ce;
     * with none set, the name is empty. A RuntimeException while building is logged and the method
     * returns null.
     */
    fun buildFunnelEvent(): JSONObject? {
        val funnelBuilder = value as MetricsEventBuilder
        try {
            // A temporary holder of kind 6 is made so that buildEventProperties finds a
            // MetricsData in value.
            val eventProperties = MultiTypeHolder(MetricsData(funnelBuilder)).buildEventProperties()
            val eventName = when {
                funnelBuilder.fetchEvent != null -> "fe"
                funnelBuilder.adEvent != null -> "ae"
                funnelBuilder.clickEvent != null -> "ce"
                funnelBuilder.pendingEvent != null -> "be"
                funnelBuilder.impressionEvent != null -> "ie"
                funnelBuilder.videoCompletionEvent != null -> "vce"
                else -> ""
            }
            return JSONObject().apply {
                put("Data", JSONObject().apply {
                    put("eventSource", "aps_android_sdk")
                    put("eventTime", System.currentTimeMillis())
                    put("eventName", eventName)
                    put("eventCategory", "funnel")
                    put("eventProperties", eventProperties)
                })
                put("PartitionKey", System.currentTimeMillis())
            }
        } catch (e: RuntimeException) {
            MetricsRegistry.logError(1, 1, "Error building the perf metrics object from builder", e)
            return null
        }
    }

    /**
     * this.value must be a JsonEncoderConfig, whose encoders and null handling drive the writer;
     * the parameter of the same name is the object being encoded.
     */
    fun toJsonString(value: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = this.value as JsonEncoderConfig
            val jsonWriter = JsonEncoderContext(
                stringWriter,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            jsonWriter.add(value)
            jsonWriter.close()
            jsonWriter.writer.flush()
        } catch (e: IOException) {
            // Whatever was written before the failure is returned
        }
        return stringWriter.toString()
    }

    @Suppress("UNCHECKED_CAST")
    fun clearEntry(key: ViewTag, value: String) {
        val array = this.value as ArrayMap<Any, Any>
        val oldOne = array.get(key)
        ObjectUtils.verify(oldOne)
    }

    override fun dispatchPrimaryAction() {
        (value as PlayerController).send(PlayerCommand.STOP)
    }

    /**
     * Requires value to be an ExternalErrorTransformer whose get returns a Clock, and builds a new
     * SchedulerConfig on each call. Only DEFAULT, HIGHEST and VERY_LOW are put in the map, and
     * only VERY_LOW carries a flag, DEVICE_IDLE.
     */
    override fun get(): Any {
        val clock = (value as ExternalErrorTransformer).get() as Clock?
        val transportConfig = HashMap<Priority, ConfigValue>()
        val defaultFlags = Collections.emptySet<SchedulingFlag>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        val defaultPriorityConfig = ConfigValue(30000L, 86400000L, defaultFlags)
        transportConfig[Priority.DEFAULT] = defaultPriorityConfig
        val highFlags = Collections.emptySet<SchedulingFlag>()
        if (highFlags == null) {
            throw NullPointerException("Null flags")
        }
        val highPriorityConfig = ConfigValue(1000L, 86400000L, highFlags)
        transportConfig[Priority.HIGHEST] = highPriorityConfig
        if (Collections.emptySet<SchedulingFlag>() == null) {
            throw NullPointerException("Null flags")
        }
        val lowestFlags = Collections.unmodifiableSet(HashSet(listOf(SchedulingFlag.DEVICE_IDLE)))
        if (lowestFlags == null) {
            throw NullPointerException("Null flags")
        }
        val lowestPriorityConfig = ConfigValue(86400000L, 86400000L, lowestFlags)
        transportConfig[Priority.VERY_LOW] = lowestPriorityConfig
        // The clock is checked only after the map is built, so a null clock throws
        // NullPointerException with this message.
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // With three map entries, this throws for any Priority enum holding more than three
        // values.
        if (transportConfig.keys.size < Priority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return SchedulerConfig(clock, transportConfig)
    }

    /**
     * Width and height both use the collapsed size, so the button is measured as a square; start
     * and end padding both use the collapsed padding.
     */
    override fun getHeight(): Int = (value as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton).getCollapsedSize()

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val size = (value as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton).getCollapsedSize()
        return ViewGroup.LayoutParams(size, size)
    }

    override fun getPaddingEnd(): Int = (value as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton).getCollapsedPadding()

    override fun getPaddingStart(): Int = (value as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton).getCollapsedPadding()

    override fun getWidth(): Int = (value as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton).getCollapsedSize()

    /**
     * Returns the held value, for example Uri.EMPTY for a kind 18 holder. isUri below tests its
     * argument, not the held value.
     */
    override fun getUri(): Any = value as Uri

    override fun dispatchSecondaryAction() {
        (value as PlayerController).send(PlayerCommand.PLAY)
    }

    override fun onStateChanged(state: Int) {}

    /**
     * value must be the StreamCharReader built from a FileInputStream. Its backing byte array goes
     * back to the shared pool, but the reader is not closed here.
     */
    fun flushBuffer() {
        val buffer = value as StreamCharReader
        val pool = ByteArrayPools.bytePool
        val array = buffer.byteBuffer.array()
        pool.release(array)
    }

    override fun isUri(value: Any): Boolean = value is Uri

    @Throws(JSONException::class)
    fun buildEventProperties(): JSONObject {
        com.mbridge.msdk.d.c_2.p(1, "v").let { jsonObject ->
            val data = JSONObject().also { it.put("t", System.currentTimeMillis()) }
            data.put("id", UUID.randomUUID().toString())
            val builder = value as MetricsData
            if (builder.event.includesDeviceInfo()) {
                val deviceInfo = MetricsRegistry.deviceInfo
                val deviceJson = JSONObject().also { device ->
                    device.put("os", "android")
                    device.put("dp", "app")
                    device.put("ov", Build.VERSION.SDK_INT.toString())
                    device.put("dm", Build.MANUFACTURER)
                    device.put("md", Build.MODEL)
                    // Optional device fields are written only when non-null, so absent values
                    // leave their keys out instead of writing nulls.
                    deviceInfo.partnerVersion?.also { device.put("pcv", it) }
                    deviceInfo.partner?.also { device.put("pc", it) }
                    deviceInfo.screenSize?.also { device.put("ds", it) }
                    deviceInfo.deviceType?.also { device.put("dt", it) }
                    deviceInfo.connectionType?.also { device.put("ct", it) }
                }
                data.put("di", deviceJson)
                val sessionInfo = MetricsRegistry.sdkInfo
                val sessionJson = JSONObject().also { session ->
                    sessionInfo.sdkVersion?.also { session.put("cv", it) }
                    MetricsRegistry.appVersion?.also { session.put("av", it) }
                }
                data.put("s", sessionJson)
            }
            val dimensions = JSONArray().also { array ->
                array.put(JSONObject().also { dimension ->
                    val entry = builder.event
                    dimension.put(entry.eventKey(), entry.eventValue())
                })
            }
            data.put("m", dimensions)
            jsonObject.put("aps", data)
            return jsonObject
        }
    }

    /**
     * A null id is ignored, and the builder keeps whatever session id it had.
     */
    fun setSessionId(sessionId: String?) {
        if (sessionId != null) {
            (value as MetricsEventBuilder).sessionId = sessionId
        }
    }

    /**
     * run here is Kotlin's scope function, so the runnable is not executed; its target, payload
     * and argument are read instead. Kind 2 stores the argument as an InterstitialAdHolder and
     * every other kind as a RewardedAdHolder, keyed by the slot id in the cache's loadedAds.
     */
    override fun onAdLoaded() {
        when (kind) {
            2 -> (value as TaggedRunnable).run { (target as AdCache).loadedAds.put((payload as AdSlot).id, argument as InterstitialAdHolder) }
            else -> (value as TaggedRunnable).run { (target as AdCache).loadedAds.put((payload as AdSlot).id, argument as RewardedAdHolder) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDelegateCreated(delegate: LifecycleDelegate) {
        val helper = value as DeferredLifecycleHelper<LifecycleDelegate>
        helper.a = delegate
        val pendingDelegates = helper.c.iterator()
        while (pendingDelegates.hasNext()) {
            (pendingDelegates.next() as DeferredTask).zab()
        }
        helper.c.clear()
        helper.b = null
    }

    override fun onUserEarnedReward(p0: RewardItem) {
        (value as RewardedAdController).listener.onUserEarnedReward()
    }

    fun setPendingEvent(pendingEvent: PerfEvent) {
        (value as MetricsEventBuilder).pendingEvent = pendingEvent
    }

    // Holds the assigned value only weakly
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        // A null argument stores null directly rather than a WeakReference to null.
        this.value = if (value != null) WeakReference(value) else null
    }

    override fun unregister() {}

    override fun zza(): Any = ConsentComponent((value as ConsentModule).dependency)

    companion object {
        @JvmStatic
        fun applyElevation(view: View, colors: ExpressionResolver, uiObject: ShadowSpec?) {
            if (view is ShadowHost) {
                view.applyShadow(view, colors, uiObject)
                return
            }
            view.elevation = if (uiObject != null && !AdCallbacks.isShadowDisabled(uiObject) && (uiObject.enabled.evaluate(colors) as Boolean) && uiObject.customShadow == null) {
                view.resources.getDimension(R.dimen.div_shadow_elevation)
            } else {
                0.0f
            }
        }

        @JvmStatic
        fun mirrorBitmap(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            matrix.preScale(-1.0f, 1.0f)
            val mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            mirrored.density = 160
            return mirrored
        }
    }
}
