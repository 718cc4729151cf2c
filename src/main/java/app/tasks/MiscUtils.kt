/*
 * Collects small static helpers that wrap recurring call sequences: reporting events and errors,
 * integer and float arithmetic, string building, and fixed-order calls on a Composer or
 * ComposerImpl. The methods share no state; each acts only on its arguments or the objects passed
 * in. Several helpers append to a caller's StringBuilder and return its whole contents.
 */
package app.tasks

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import com.inmobi.media.g2_2
import com.inmobi.media.l5_2
import com.inmobi.media.w5_2
import java.util.ArrayList
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import org.json.JSONException

object MiscUtils {
    @JvmStatic
    fun reportAdEvent(label: String?, reporter: l5_2, message: String) {
        val key = com.inmobi.ads.controllers.a_2.k()
        Intrinsics.checkNotNullExpressionValue(key, label)
        reporter.b(key, message)
    }
    @JvmStatic
    fun reportJsonError(e: JSONException, callback: w5_2) {
        callback.a(g2_2(e))
    }
    @JvmStatic
    fun sumInts(first: Int, second: Int, third: Int, fourth: Int): Int = first + second + third + fourth
    @JvmStatic
    fun reportAdEventAlt(label: String?, reporter: l5_2, message: String) {
        val key = com.inmobi.ads.controllers.a_2.k()
        Intrinsics.checkNotNullExpressionValue(key, label)
        reporter.c(key, message)
    }
    @JvmStatic
    fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float = (value - origin) * scale + offset
    @JvmStatic
    fun hashScaled(value: Float, addend: Int, factor: Int): Int = (value.hashCode() + addend) * factor
    @JvmStatic
    fun divideOffset(value: Int, origin: Int, divisor: Int, offset: Int): Int = (value - origin) / divisor + offset
    @JvmStatic
    fun addPlaceable(measurable: Measurable, constraints: Long, list: ArrayList<Placeable>, base: Int, increment: Int): Int {
        list.add(measurable.e0(constraints))
        return base + increment
    }
    @JvmStatic
    fun rememberCanceller(scope: yn.e, impl: ComposerImpl): CompositionScopedCoroutineScopeCanceller {
        val canceller = CompositionScopedCoroutineScopeCanceller(scope)
        impl.A(canceller)
        return canceller
    }
    @JvmStatic
    fun getFromEnd(offset: Int, list: ArrayList<*>): Any? =
        list[list.size - offset]
    @JvmStatic
    fun buildLabel(first: Int, second: Int, prefix: String, middle: String?, suffix: String?): String =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
    @JvmStatic
    fun concatIntString(value: Int, prefix: String): String =
        StringBuilder(prefix).append(value).toString()
    @JvmStatic
    fun concatIntStrings(value: Int, prefix: String, suffix: String?): String =
        StringBuilder(prefix).append(value).append(suffix).toString()
    @JvmStatic
    fun concatLongString(value: Long, prefix: String): String =
        StringBuilder(prefix).append(value).toString()
    @JvmStatic
    fun appendLongString(value: Long, suffix: String?, builder: StringBuilder): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    @JvmStatic
    fun concatUri(uri: Uri?, prefix: String): String =
        StringBuilder(prefix).append(uri).toString()
    @JvmStatic
    fun exceptionMessage(label: String?, checkName: String?, suffix: String?, e: Exception): String {
        Intrinsics.checkNotNullExpressionValue(label, checkName)
        return e.message + suffix
    }
    @JvmStatic
    fun appendFloatChar(builder: StringBuilder, value: Float, separator: Char): String {
        builder.append(value)
        builder.append(separator)
        return builder.toString()
    }
    @JvmStatic
    fun appendIntChar(builder: StringBuilder, value: Int, separator: Char): String {
        builder.append(value)
        builder.append(separator)
        return builder.toString()
    }
    @JvmStatic
    fun appendLongChar(builder: StringBuilder, value: Long, separator: Char): String {
        builder.append(value)
        builder.append(separator)
        return builder.toString()
    }
    @JvmStatic
    fun appendBooleanChar(builder: StringBuilder, value: Boolean, separator: Char): String {
        builder.append(value)
        builder.append(separator)
        return builder.toString()
    }
    @JvmStatic
    fun appendBooleanString(builder: StringBuilder, value: Boolean, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    @JvmStatic
    fun newBuilderIntStrings(value: Int, prefix: String, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
    @JvmStatic
    fun newBuilderStrings(prefix: String, first: String?, second: String?): StringBuilder =
        StringBuilder(prefix).append(first).append(second)
    @JvmStatic
    fun updateComposer(first: Int, composer: Composer, second: Int, function: Function2<Any?, Any?, Unit>) {
        composer.A(first)
        composer.c(second, function)
    }
    @JvmStatic
    fun updateComposerImpl(first: Int, impl: ComposerImpl, second: Int, function: Function2<Any?, Any?, Unit>) {
        impl.A(first)
        impl.c(second, function)
    }
    @JvmStatic
    fun invokeComposable(changed: Int, impl: ComposableLambdaImpl, updater: SkippableUpdater<*>?, composer: Composer, key: Int) {
        // Invokes the lambda with changed as its last argument, then passes key to composer.E.
        impl.invoke(updater, composer, changed)
        composer.E(key)
    }

    @JvmStatic
    fun invokeComposableImpl(changed: Int, impl: ComposableLambdaImpl, updater: SkippableUpdater<*>?, composer: ComposerImpl, key: Int) {
        impl.invoke(updater, composer, changed)
        composer.E(key)
    }

    @JvmStatic
    fun recordBooleans(impl: ComposerImpl, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        impl.V(first)
        impl.V(second)
        impl.V(third)
        impl.V(fourth)
    }
    @JvmStatic
    fun checkNull(value: Any?) {
        if (value != null)
            throw ClassCastException()
    }
}
