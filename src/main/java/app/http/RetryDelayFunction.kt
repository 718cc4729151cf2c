/*
 * Runs one of two bodies chosen by caseIndex. Case 0 computes a retry delay in milliseconds from a
 * wrapped delay function and can honour a Retry-After header. The other case draws a close button
 * from the captured button model inside a composer group and returns the drawn result, or null.
 * The meaning of captured and useRetryAfter depends on the case: a delay function plus a
 * Retry-After switch for case 0, and a button model plus a skip-drawing switch for the other.
 */
package app.http

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.runtime.Composer
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitKt

// Two two-argument lambdas share this class; caseIndex picks the body to run.
class RetryDelayFunction(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?,
    @JvmField val useRetryAfter: Boolean
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        var invokeComposable: Any? = null
        when (caseIndex) {
            0 -> {
                val context = p1 as am.q0_2
                val retryCount = (p2 as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val delayFunction = captured as (Any?, Any?) -> Any?
                val delay: Long
                // The header can only raise the delay, never lower it. For example, if the
                // function returns 2000 and Retry-After is "5", the delay is max(2000, 5000) =
                // 5000. If the header is missing or not a plain integer (such as a date),
                // toLongOrNull yields null, the fallback is 0, and the function's value wins.
                if (useRetryAfter) {
                    // Retry-After is given in seconds.
                    var retryAfterMillis: Long? = null
                    val response = context.a
                    if (response != null) {
                        val headers = response.a()
                        if (headers != null) {
                            val retryAfter = headers.get("Retry-After")
                            if (retryAfter != null) {
                                val seconds = retryAfter.toLongOrNull()
                                if (seconds != null) {
                                    retryAfterMillis = seconds * 1000
                                }
                            }
                        }
                    }
                    delay = Math.max(
                        (delayFunction.invoke(context, retryCount) as Number).toLong(),
                        if (retryAfterMillis != null) retryAfterMillis else 0L
                    )
                } else {
                    delay = (delayFunction.invoke(context, retryCount) as Number).toLong()
                }
                // The delay is returned boxed as a Long because invoke's return type is Any?.
                return delay
            }
            else -> {
                val composer = p1 as Composer
                // This call is paired with composer.N below, and both run on every path, so the
                // group stays balanced even when nothing is drawn.
                composer.E(-1175084787)
                // When useRetryAfter is true this case skips drawing and returns null.
                if (!useRetryAfter) {
                    val button = captured as com.moloco.sdk.internal.ortb.model.f0_2
                    val size = button.c
                    // The button is square: both dimensions come from the same value c.
                    val buttonSize = DpKt.a(size, size)
                    val alignment: BiasAlignment = com.moloco.sdk.internal.i.a(button.d, button.e)
                    val padding = button.b
                    // The same padding b is applied to all four sides.
                    val paddingValues = PaddingValuesImpl(padding, padding, padding, padding)
                    val fontSize = TextUnitKt.c(button.c)
                    TextUnitKt.a(fontSize)
                    // halfFontSize carries half of the numeric value of fontSize.
                    val halfFontSize = TextUnitKt.e(0xff00000000L and fontSize, TextUnit.c(fontSize) / 2)
                    val painter: Painter = PainterResources_androidKt.a(com.moloco.sdk.w_2.moloco_close, composer, 0)
                    // The icon's size is derived from the square button size and the factor 0.45f.
                    val iconSize = DpSize.e(buttonSize, 0.45f)
                    val tint: Color? = button.g
                    val icon = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.y_2.b(
                        painter, iconSize, if (tint != null) tint.a else com.moloco.sdk.internal.i.b, composer, 4
                    )
                    // The returned value becomes invokeComposable, so this case yields it only
                    // when drawing happened.
                    invokeComposable = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.y_2.a(
                        alignment, paddingValues, button.f, buttonSize, halfFontSize, icon, composer, 196608, 128
                    )
                }
                composer.N()
                return invokeComposable
            }
        }
    }
}
