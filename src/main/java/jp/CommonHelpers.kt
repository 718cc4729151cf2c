/*
 * Collects helpers that are used across the app: an abstract base whose subclasses supply
 * reflection hooks (instantiability, field names, constructors, field accessors) and convert
 * themselves to operations, plus a companion of standalone static utilities. The utilities cover
 * RSA signature checks with PEM-parsed keys, copying bytes into a ContentBuffer, detecting the
 * network generation, walking UI element trees, lenient "%s" formatting, delay clamping and
 * detaching ad views. Shared state lives in the mutable statics measurementService and mode and in
 * AdBundleHelper.value, the stored application context. initAppContext must get a non-null context
 * once before null calls succeed, and a key from parsePublicKey feeds verifySignature.
 */
package jp

import app.util.HeaderFormatException
import app.tasks.MiscUtils
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import bk.RequestContext
import app.task.DispatchTask
import com.applovin.mediation.ads.MaxAdView
import com.melnelia.ads.overseas.applovin.BannerContainer.RealAdsContainer
import com.google.android.gms.measurement.internal.zzab
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import da.HelperContract
import gm.AwaitNetworkLambda
import app.tracking2.AdBundleHelper
import im.ValuesBuilder
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level
import java.util.logging.Logger
import kd.ItemUtils
import kotlin.concurrent.withLock
import kotlin.jvm.internal.o0_2
import kotlin.math.abs
import l7.BufferSlicing
import oj.PrimaryOperation
import oj.SecondaryOperation
import app.util3.CommonUtils
import app.server.NetworkType
import util.buffer.BufferUtils
import app.core.PrimaryHelper
import app.core.SecondaryHelper
import rc.ContentBuffer
import th.CurveInterpolator
import xm.CollectionUtils

/**
 * Subclasses must implement the four reflection hooks; onReset and onButtonBound do nothing unless
 * overridden.
 */
abstract class CommonHelpers : HelperContract {
    open fun onReset() {}

    open fun onButtonBound(btn: FloatingActionButton) {}

    /**
     * PrimaryHelper becomes a PrimaryOperation and SecondaryHelper a SecondaryOperation, each
     * carrying the helper's value; any other subclass throws NoWhenBranchMatchedException unless
     * it overrides this method.
     */
    open fun toOperation(): CommonUtils =
        when (this) {
            is PrimaryHelper -> PrimaryOperation(this.value)
            is SecondaryHelper -> SecondaryOperation(this.value)
            else -> throw NoWhenBranchMatchedException()
        }

    abstract fun isInstantiable(clazz: Class<*>): Boolean

    abstract fun getFieldNames(clazz: Class<*>): Array<String>

    abstract fun getConstructorFor(clazz: Class<*>): Constructor<*>

    abstract fun resolveAccessor(field: Field, fieldClass: Class<*>): Method

    companion object {
        @JvmField
        var measurementService: zzab? = null

        /**
         * Nulls indices from start inclusive to end exclusive, so start 2 and end 5 clears slots
         * 2, 3 and 4; start >= end changes nothing, and an index outside the array throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun Array<Any?>.clearRange(start: Int, end: Int) {
            for (i in start until end) {
                this[i] = null
            }
        }

        /**
         * Process-wide mutable setting that starts at 1.
         */
        @JvmField
        var mode = 1

        /**
         * Invalid indices make substring throw StringIndexOutOfBoundsException; for content "a  bc
         * d" with 1 and 5 the slice "  bc" trims to "bc".
         */
        @JvmStatic
        fun trimSubstring(
            startIdx: Int,
            endIdx: Int,
            content: String,
        ): String {
            val dirty = content.substring(startIdx, endIdx)

            return dirty.trim()
        }

        /**
         * Checks a SHA256withRSA signature over the UTF-8 bytes of data; any exception, from
         * undecodable Base64 to an unusable key, yields false, so a malformed input cannot be told
         * apart from a signature that does not match.
         */
        @JvmStatic
        fun verifySignature(
            publicKey: PublicKey,
            data: String,
            signature: String,
        ): Boolean =
            try {
                val sig = Signature.getInstance("SHA256withRSA")
                sig.initVerify(publicKey)
                sig.update(data.toByteArray())
                // The signature text must use the URL-safe Base64 alphabet, which has '-' and '_'
                // in place of '+' and '/'.
                sig.verify(Base64.decode(signature, Base64.URL_SAFE))
            } catch (e: Exception) {
                false
            }

        /**
         * Copies every remaining byte of src into the buffer's memory at writePosition, then
         * commits that count; with limit 100, writePosition 90 and 16 bytes remaining, 10 < 16
         * throws before any byte moves.
         */
        @JvmStatic
        fun writeToBuffer(
            contentBuffer: ContentBuffer,
            src: ByteBuffer,
        ) {
            val bytes = src.remaining()
            val dest = contentBuffer.memory
            val position = contentBuffer.writePosition
            val availableBytes = contentBuffer.limit - position

            // ensure enough space in buffer to write the specified amount of bytes
            if (availableBytes < bytes) {
                throw HeaderFormatException(
                    MiscUtils.buildLabel(
                        bytes,
                        availableBytes,
                        "Not enough free space to write buffer content of ",
                        " bytes, available ",
                        " bytes."
                    )
                )
            }

            // Fast path for writable heap buffers: the backing array is rewrapped from arrayOffset
            // plus position for the remaining length. Read-only heap buffers refuse array()
            // access, and direct buffers have no array, so both take the else branch.
            if (src.hasArray() && !src.isReadOnly) {
                val array = src.array()
                BufferUtils.copyBytes(
                    ByteBuffer.wrap(
                        /* array = */ array,
                        /* offset = */ src.arrayOffset() + src.position(),
                        /* length = */ src.remaining(),
                    ).slice().order(ByteOrder.BIG_ENDIAN),
                    dest as ByteBuffer,
                    0,
                    src.remaining(),
                    position,
                )
                // Copying from the wrapper leaves src untouched, so its position is moved to limit
                // by hand to mark the bytes as consumed, as put() does in the other branch.
                src.position(src.limit())
            } else {
                // put(src) reads src itself and advances its position to its limit.
                BufferSlicing.sliceAt(
                    dest as ByteBuffer,
                    position,
                    src.remaining(),
                ).put(src)
            }

            // Uses the count captured before copying, because src.remaining() is 0 by now on both
            // paths.
            contentBuffer.commitWritten(bytes)
        }

        /**
         * A non-null ctx stores its application context rather than ctx itself; a null ctx returns
         * the stored one, and if none was ever stored it throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun initAppContext(ctx: Context?): Context {
            if (ctx != null) {
                AdBundleHelper.value = ctx.applicationContext
            }
            return AdBundleHelper.value
                ?: throw UninitializedPropertyAccessException("lateinit property value has not been initialized")
        }

        /**
         * Returns the name of the wrapped value for each variable kind; the when has no else, so a
         * new NamedVariable subtype must get a branch here before it compiles.
         */
        @JvmStatic
        fun getStringValue(cornerRadius: nk.NamedVariable): String =
            when (cornerRadius) {
                is nk.BooleanVariable -> cornerRadius.value.name
                is nk.IntegerVariable -> cornerRadius.value.name
                is nk.NumberVariable -> cornerRadius.value.name
                is nk.StringVariable -> cornerRadius.value.name as String
                is nk.ColorVariable -> cornerRadius.value.name
                is nk.UrlVariable -> cornerRadius.value.name as String
                is nk.DictVariable -> cornerRadius.value.name as String
                is nk.ArrayVariable -> cornerRadius.value.name as String
            }

        /**
         * Hands each key of builder, with its value collection, to target.appendAll; target keeps
         * its existing entries, and an empty builder leaves it unchanged.
         */
        @JvmStatic
        fun putAllEntries(
            target: ValuesBuilder,
            builder: ValuesBuilder,
        ) {
            for (entry in builder.entries()) {
                target.appendAll(entry.key, entry.value)
            }
        }

        /**
         * A null handler returns null without building a proxy. Otherwise the proxy implements
         * only targetType, which must be an interface or newProxyInstance throws
         * IllegalArgumentException, and every call on it goes to the handler.
         */
        @JvmStatic
        fun createProxy(
            targetType: Class<*>,
            handler: InvocationHandler?,
        ): Any? =
            handler?.let { h ->
                targetType.cast(
                    Proxy.newProxyInstance(
                        CommonHelpers::class.java.classLoader,
                        arrayOf(targetType),
                        h,
                    )
                )
            }

        /**
         * Builds a new interpolator on each call: LINEAR uses the framework LinearInterpolator,
         * the eased and cubic-bezier kinds each pick a preset curve, and SPRING uses
         * CurveInterpolator's no-argument constructor.
         */
        @JvmStatic
        fun toInterpolator(easing: nk.InterpolatorType): Interpolator =
            when (easing) {
                nk.InterpolatorType.LINEAR -> LinearInterpolator()

                nk.InterpolatorType.EASE_IN ->
                    CurveInterpolator(
                        CurveInterpolator.EASE_IN_CURVE
                    )

                nk.InterpolatorType.EASE_OUT ->
                    CurveInterpolator(
                        CurveInterpolator.EASE_OUT_CURVE
                    )

                nk.InterpolatorType.EASE_IN_OUT ->
                    CurveInterpolator(
                        CurveInterpolator.EASE_IN_OUT_CURVE
                    )

                nk.InterpolatorType.CUBIC_BEZIER ->
                    CurveInterpolator(
                        CurveInterpolator.CUBIC_BEZIER_CURVE
                    )

                nk.InterpolatorType.SPRING -> CurveInterpolator()
            }

        /**
         * Determines if a ComposeStateValue or any of its children has an enter, change or exit
         * modifier set. Recursively checks child elements for container types.
         */
        @JvmStatic
        fun isDynamic(kbaId: nk.ComposeStateValue, jsonSchema: RequestContext): Boolean {
            // The element's own modifiers are checked first, so its children are never visited
            // when the element itself already has one.
            val uiModifiers = kbaId.modifiers()

            // Check if any modifier is set
            val hasDynamicModifiers =
                uiModifiers.enterModifier() != null ||
                    uiModifiers.changeModifier() != null ||
                    uiModifiers.exitModifier() != null

            // Only the next two types are descended into; every other listed type answers false
            // from its own modifiers alone.
            if (hasDynamicModifiers) return true

            // Recursively check children for container types
            return when (kbaId) {
                is nk.FetchRecommendationsContinuation -> {
                    // Children are built through ItemUtils.buildItems, and each is checked with
                    // its own resolver rather than the parent's jsonSchema; any stops at the first
                    // dynamic child.
                    ItemUtils.buildItems(kbaId.content, jsonSchema).any { child ->
                        isDynamic(child.item, child.resolver)
                    }
                }

                is nk.GridElement -> {
                    // Check all grid children recursively
                    ItemUtils.nonNullItems(kbaId.content)
                        .any { child ->
                            isDynamic(child, jsonSchema)
                        }
                }

                is nk.BooleanResult,
                is nk.ImageElement,
                is nk.GifElement,
                is nk.SeparatorElement,
                is nk.TipsItemsLambda,
                is nk.ContainerLayout,
                is nk.GalleryElement,
                is nk.LaunchedProgressEffect,
                is nk.TabsElement,
                is nk.CustomElement,
                is nk.SelectElement,
                is nk.LayoutDirection2,
                is nk.VideoElement,
                is nk.InputElement -> {
                    // Simple types - no children to check
                    false
                }
            }
        }

        /** Whether the type holds child elements. */
        @JvmStatic
        fun isContainerType(type: nk.ComposeStateValue): Boolean =
            when (type) {
                is nk.BooleanResult,
                is nk.ImageElement,
                is nk.GifElement,
                is nk.SeparatorElement,
                is nk.TipsItemsLambda,
                is nk.LayoutDirection2,
                is nk.InputElement,
                is nk.CustomElement,
                is nk.SelectElement,
                is nk.VideoElement -> false

                is nk.FetchRecommendationsContinuation,
                is nk.GridElement,
                is nk.GalleryElement,
                is nk.LaunchedProgressEffect,
                is nk.TabsElement,
                is nk.ContainerLayout -> true
            }

        /**
         * Maps each element type to a lowercase tag, for example LaunchedProgressEffect to "pager"
         * and ContainerLayout to "state"; a new type needs a tag here before the exhaustive when
         * compiles.
         */
        @JvmStatic
        fun getTypeName(definition: nk.ComposeStateValue): String =
            when (definition) {
                is nk.BooleanResult -> "text"
                is nk.ImageElement -> "image"
                is nk.GifElement -> "gif"
                is nk.SeparatorElement -> "separator"
                is nk.TipsItemsLambda -> "indicator"
                is nk.LayoutDirection2 -> "slider"
                is nk.InputElement -> "input"
                is nk.VideoElement -> "video"
                is nk.FetchRecommendationsContinuation -> "container"
                is nk.ContainerLayout -> "state"
                is nk.GridElement -> "grid"
                is nk.GalleryElement -> "gallery"
                is nk.LaunchedProgressEffect -> "pager"
                is nk.TabsElement -> "tabs"
                is nk.CustomElement -> "custom"
                is nk.SelectElement -> "select"
            }

        /**
         * Throws UninitializedPropertyAccessException while f_2.a is null. A missing
         * ConnectivityManager, active network or capabilities gives NETWORK_NONE, and transports
         * are tested Wi-Fi, Ethernet, then cellular, so a network that reports both Wi-Fi and
         * cellular counts as Wi-Fi.
         */
        @JvmStatic
        fun getNetworkType(): NetworkType {
            val appContext = f_2.a
                ?: throw UninitializedPropertyAccessException("lateinit property appContext has not been initialized")
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return NetworkType.NETWORK_NONE

            val network = cm.activeNetwork ?: return NetworkType.NETWORK_NONE
            val capabilities = cm.getNetworkCapabilities(network) ?: return NetworkType.NETWORK_NONE

            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                    NetworkType.NETWORK_WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                    NetworkType.NETWORK_ETH
                // The generation comes from deprecated NetworkInfo data: no TYPE_MOBILE info gives
                // the generic NETWORK_MOBILE, a null state or no active info gives NETWORK_NONE,
                // and only CONNECTED or CONNECTING go on to the subtype check.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    @Suppress("DEPRECATION")
                    val info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                        ?: return NetworkType.NETWORK_MOBILE

                    @Suppress("DEPRECATION")
                    val state: NetworkInfo.State = info.state ?: return NetworkType.NETWORK_NONE

                    @Suppress("DEPRECATION")
                    val activeNetworkInfo = cm.activeNetworkInfo
                        ?: return NetworkType.NETWORK_NONE

                    if (state == NetworkInfo.State.CONNECTED ||
                        state == NetworkInfo.State.CONNECTING
                    ) {
                        // The subtype code comes from activeNetworkInfo, while the fallback name
                        // comes from the mobile info.
                        @Suppress("DEPRECATION")
                        val subType = info.subtypeName
                        @Suppress("DEPRECATION")
                        when (activeNetworkInfo.subtype) {
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_IDEN ->
                                NetworkType.NETWORK_2G

                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_HSPAP ->
                                NetworkType.NETWORK_3G

                            TelephonyManager.NETWORK_TYPE_LTE ->
                                NetworkType.NETWORK_4G

                            TelephonyManager.NETWORK_TYPE_NR ->
                                NetworkType.NETWORK_5G

                            else -> {
                                // Unknown codes fall back to a case-insensitive name match, so
                                // "wcdma" gives 3G; a null or other name gives the generic
                                // NETWORK_MOBILE.
                                if (subType.equals("TD-SCDMA", ignoreCase = true) ||
                                    subType.equals("WCDMA", ignoreCase = true) ||
                                    subType.equals("CDMA2000", ignoreCase = true)
                                ) {
                                    NetworkType.NETWORK_3G
                                } else {
                                    NetworkType.NETWORK_MOBILE
                                }
                            }
                        }
                    } else {
                        NetworkType.NETWORK_NONE
                    }
                }
                else -> NetworkType.NETWORK_NONE
            }
        }

        /**
         * Parses a PEM public key string into a usable Java PublicKey.
         *
         * @param pemKey The raw string content of the public key (including headers).
         * @return PublicKey object.
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(pemKey: String): PublicKey {
            // 1. Strip the PEM headers and line breaks
            val cleanKey =
                pemKey
                    .replace("\n", "")
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "")

            // 2. Decode Base64 to Binary (Standard Key Encoding)
            val keyBytes = Base64.decode(cleanKey, Base64.DEFAULT)

            // 3. Build the Key Spec and Factory
            val spec = X509EncodedKeySpec(keyBytes)
            // The bytes must be an X.509 SubjectPublicKeyInfo for an RSA key, otherwise
            // generatePublic throws InvalidKeySpecException.
            val keyFactory = KeyFactory.getInstance("RSA")

            // 4. Return the operational PublicKey
            return keyFactory.generatePublic(spec)
        }

        /** Fetches the key for [kid] on a background executor, waiting up to five seconds. */
        @JvmStatic
        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchPublicKey(kid: String): String? {
            val url = URL("https", "www." + com.facebook.u.r, "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val cond = lock.newCondition()
            // Holder for the task's output; its b field is read after the wait.
            val result = o0_2(0)

            // The background task receives the URL, the result holder, kid, and the lock and
            // condition it shares with this thread.
            com.facebook.u.d().execute(DispatchTask(url, result, kid, lock, cond, 0))

            lock.withLock {
                // await releases the lock while waiting and returns on a signal or after 5000 ms;
                // its return value is ignored, so after a timeout the method returns whatever the
                // holder contains at that moment, possibly null.
                cond.await(5000, TimeUnit.MILLISECONDS)
            }

            return result.b as String?
        }

        /**
         * XORs the high 32 bits onto the low 32 bits, then keeps the low half, as Long.hashCode
         * does; 0x1_0000_0001 gives 1 xor 1 in the low half, so 0.
         */
        @JvmStatic
        fun hashLong(x: Long): Int = (x xor (x ushr 32)).toInt()

        /**
         * The bound is strict, so exactly 0.0001f is not near zero, and NaN never is.
         */
        @JvmStatic
        fun isNearZero(value: Float): Boolean = abs(value) < 0.0001f

        /**
         * Replaces only "%s" placeholders, left to right. "x=%s" with 1, 2, 3 fills "x=1", finds
         * no further placeholder and appends the rest as "x=1 [2, 3]", while "a %s b %s" with 1
         * keeps the second "%s" literally as "a 1 b %s".
         */
        @JvmStatic
        fun formatMessage(
            template: String,
            vararg args: Any?
        ): String {
            // The vararg array's slots are overwritten with the string form of each argument.
            @Suppress("UNCHECKED_CAST")
            var nonNull = args as Array<Any?>

            for (i in nonNull.indices) {
                val arg = nonNull[i]
                // A null argument prints as "null"; a toString that throws prints
                // "<Class@hexIdentityHash threw ExceptionClass>" and logs a warning.
                var safeValue = "null"
                if (arg != null) {
                    safeValue =
                        try {
                            arg.toString()
                        } catch (e: Exception) {
                            // Fallback to default toString() behavior, that is equivalent to the
                            // default implementation of Object.toString()
                            val objectToString =
                                arg.javaClass.name + '@' + Integer.toHexString(
                                    System.identityHashCode(
                                        arg
                                    )
                                )
                            Logger.getLogger("com.google.common.base.Strings")
                                .log(
                                    Level.WARNING,
                                    "Exception during lenientFormat for $objectToString",
                                    e
                                )
                            "<" + objectToString + " threw " + e.javaClass.name + ">"
                        }
                }
                nonNull[i] = safeValue
            }
            // Initial capacity is the template length plus 16 characters per argument; the builder
            // still grows when longer values are appended.
            val builder =
                StringBuilder(
                    template.length +
                        (
                            nonNull.size *
                                16
                        )
                )
            var templateStart = 0
            var i = 0

            while (i < nonNull.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(nonNull[i++])
                // Skips the two characters of "%s" so the next search starts after this
                // placeholder.
                templateStart = placeholderStart + 2
            }

            // Appends text after the last filled placeholder, including any unused "%s".
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < nonNull.size) {
                builder.append(" [")
                builder.append(nonNull[i++])
                while (i < nonNull.size) {
                    builder.append(", ")
                    builder.append(nonNull[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * With a selector, returns the first case whose key equals the selector's result; evaluate
         * runs once per case tried inside the lambda. With no selector or no match, the last case
         * is the default.
         */
        @JvmStatic
        fun resolveMatch(
            id: nk.SwitchSpec,
            ctx: RequestContext,
        ): nk.SwitchCase {
            val evalKey = id.selector

            // 1️⃣ Try matching by key if provided
            if (evalKey != null) {
                id.cases.firstOrNull { it.key == evalKey.evaluate(ctx) }?.let { return it }
            }

            // 2️⃣ Default fallback (last element)
            return CollectionUtils.last(id.cases)
        }

        /**
         * The cap is 60000 ms when the bit with value 2 is set, otherwise maxDelay; strategy 3,
         * default 90000 and max 300000 gives 60000, and a default of -5 is raised to 0.
         */
        @JvmStatic
        fun clampDelay(
            backoffStrategy: Int,
            defaultDelayMs: Long,
            maxDelay: Long,
        ): Long {
            // Bit 2 of the mask replaces the cap with one minute
            val cap = if ((backoffStrategy and 2) != 0) 60 * 1000L else maxDelay
            val delay = defaultDelayMs.maxOrOnly(0L)
            return if (delay <= cap) delay else cap
        }

        /**
         * AdBundleHelper.checkArgument rejects an empty input before numbers[0] is read; with one
         * number the loop range 1..0 is empty and that number is returned.
         */
        @JvmStatic
        fun maxOfLongs(vararg numbers: Long): Long {
            AdBundleHelper.checkArgument(numbers.isNotEmpty())
            var max = numbers[0]
            for (i in 1..numbers.lastIndex) {
                if (numbers[i] > max) {
                    max = numbers[i]
                }
            }
            return max
        }

        /**
         * Returns the larger value, and the receiver when the two are equal.
         */
        @JvmStatic
        fun Long.maxOrOnly(other: Long): Long = if (this < other) other else this

        /**
         * An empty or whitespace-only slice returns before entries.value is touched, so the lazy
         * list is only created once a non-empty item arrives.
         */
        @JvmStatic
        fun addTrimmedItem(
            entries: Lazy<ArrayList<AwaitNetworkLambda>>,
            value: String,
            start: Int,
            end: Int,
            sectionEnd: String,
        ) {
            val item = trimSubstring(start, end, value)
            if (item.isEmpty()) {
                return
            }
            entries.value.add(AwaitNetworkLambda(item, sectionEnd))
        }

        /**
         * Removes the ad view from its parent when that parent is a ViewGroup; if the parent is a
         * RealAdsContainer, the container is also removed from its own parent, and a view that is
         * not attached is left alone.
         */
        @JvmStatic
        fun detachAdView(matView: MaxAdView) {
            val view = matView.parent
            val viewGroup: ViewGroup? = if (view is ViewGroup) {
                view
            } else {
                null
            }

            viewGroup?.let {
                it.removeView(matView)
                if (it is RealAdsContainer) {
                    val parent = it.parent
                    val viewGroup: ViewGroup? = if (parent is ViewGroup) {
                        parent
                    } else {
                        null
                    }

                    viewGroup?.removeView(it)
                }
            }
        }
    }
}
