/*
 * A SizeProvider that reports a square size, both sides equal to the longer edge in the context's
 * display metrics. The token lambda is ignored, and providers are equal when their contexts are
 * equal.
 */
package app.display.size

import android.content.Context
import android.util.DisplayMetrics
import app.token.GenerateTokenLambda

class ScreenSizeProvider(val context: Context) : SizeProvider {
    override fun createSize(tokenLambda: GenerateTokenLambda): Any {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // For a 1080 x 2400 display, max is 2400 in either orientation.
        val max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // Both sides share one dimension instance sized to the longer screen edge
        val pixels = PixelDimension(max)
        return Size2(pixels, pixels)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
