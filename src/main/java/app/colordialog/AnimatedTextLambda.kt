/*
 * Renders one text frame of an animated content transition. It draws the frame's target string in
 * a fixed style: the secondary font family, FontWeight.k, the dp_8 dimension resource converted to
 * sp, and the animated text color.
 */
package app.colordialog

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenIds
import functions.FourArgFunction
import kotlin.jvm.internal.Lambda
import app.theme.AppColors
import app.theme.AppTypography
import util.AdCallbacks

/**
 * Arity 4 matches the four parameters of invoke: the scope, the target string, the composer and
 * the changed flags.
 */
class AnimatedTextLambda(
    @JvmField val text: String
) : Lambda<Unit>(4), FourArgFunction<AnimatedContentScope, String, Composer, Int, Unit> {
    /**
     * Each frame shows its own targetState, so outgoing and incoming frames display their
     * respective strings.
     */
    override fun invoke(scope: AnimatedContentScope, targetState: String, composer: Composer, changed: Int) {
        val fontFamily = AppTypography.secondaryFontFamily
        val fontWeight = FontWeight.k
        val fontSize = AdCallbacks.toSp(PrimitiveResources_androidKt.a(DimenIds.dp_8, composer))
        val color = AppColors.animatedTextColor
        val textStyle = TextStyle(color, fontSize, fontWeight, fontFamily, 0L, 0, 0L, 16777176)
        TextKt.b(
            targetState, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
            composer, 0, 0, 65534
        )
    }
}
