/*
 * Supplies fixed card styling to its base class: full parent width, a 20sp title size and an
 * opaque background with rounded corners.
 */
package app.ui.style

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import theme.EglContextFactory

class CardStyle(style: Int) : EglContextFactory(style) {

    override fun getPreferredWidth(context: Context): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getTitleTextSize(context: Context): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 20f, context.resources.displayMetrics
    )

    override fun createBackground(context: Context): GradientDrawable = GradientDrawable().apply {
        setColor(0xFF4DA370.toInt())
        // 10dp becomes pixels through the display density, for example 20 px at density 2.
        val radiusInPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
        )
        cornerRadius = radiusInPx
    }
}
