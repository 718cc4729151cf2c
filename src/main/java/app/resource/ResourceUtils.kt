/*
 * Looks up colors and pixel sizes through f_2.appContext, turning an id of 0 or any thrown error
 * into 0. isTablet compares the smallest screen width with 600 dp. The mutable counters and flags
 * are only held here, not read.
 */
package app.resource

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

object ResourceUtils {

    var enabledA = false
    var enabledB = false
    var dimenCount = 0
    var colorCount = 0
    var flagCount = 0
    var scaleStart = 0f
    var scale = 1f

    /** Whether the screen is a tablet's (smallest width 600 dp or more). */
    val isTablet: Boolean
        get() = f_2.appContext.resources.configuration.smallestScreenWidthDp >= 600

    fun getColorSafe(@ColorRes id: Int): Int {
        return try {
            // A result of 0 can mean transparent, id 0 or a failed lookup; callers cannot tell
            // these apart.
            if (id == 0) {
                0
            } else {
                f_2.appContext.resources.getColor(id, null)
            }
        } catch (e: Throwable) {
            0
        }
    }

    fun getDimensionSafe(@DimenRes id: Int): Int {
        return try {
            if (id == 0) {
                0
            } else {
                // getDimensionPixelSize rounds to whole pixels.
                f_2.appContext.resources.getDimensionPixelSize(id)
            }
        } catch (_: Throwable) {
            0
        }
    }
}
