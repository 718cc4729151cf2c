/*
 * Holds the app's fixed colours and three vertical gradients as Compose values. Several names
 * share one literal, so changing one name of such a pair leaves the other as it was.
 */
package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppColors {
    /**
     * Each Long is a packed ARGB value passed to Color(Long); transparent instead passes the Int 0
     * to Color(Int).
     */
    val black = Color(4278190080L)
    val blueAccent = Color(4285059242L)
    /**
     * blueAccentAlt repeats blueAccent's literal. grayAlt, lavenderAlt, silverAlt,
     * primaryGreenVariant and the white variants do the same for theirs.
     */
    val blueAccentAlt = Color(4285059242L)
    val deepBlue = Color(4283278192L)
    val gray = Color(4291611852L)
    val grayAlt = Color(4291611852L)
    val grayDark = Color(4281545523L)
    val grayMedium = Color(4284900966L)
    val lavender = Color(4292730333L)
    val lavenderAlt = Color(4292730333L)
    val lightOverlay = Color(3019898879L)
    val mint = Color(4292205502L)
    val paleBlue = Color(4293651435L)
    val paleLavender = Color(4290314205L)
    val paleMint = Color(4294309365L)
    val peach = Color(4294965130L)
    val primaryGreen = Color(4278401056L)
    val primaryGreenVariant = Color(4278401056L)
    val pureWhite = Color(4294967295L)
    val shadow = Color(2147483648L)
    val silver = Color(4290506967L)
    val silverAlt = Color(4290506967L)
    val softShadow = Color(2684354560L)
    val transparent = Color(0)
    val white = Color(4294967295L)
    val whiteAlt = Color(4294967295L)
    val whiteOverlay = Color(4294967295L)

    /**
     * Same literal as primaryGreen, but kept as its own value.
     */
    val background = Color(4278401056L)

    val apricot = Color(4294955089L)
    val apricotAlt = Color(4294955089L)
    // Colors that are evaluated but not kept in a field: 4282018638, 2164260863, 2147483648,
    // 4294967295, 4294946374, 4288848546.

    val primaryGradient = Brush.verticalGradient(listOf(Color(4285059242L), Color(4283278192L)))

    /**
     * Its second stop is primaryGreen's literal.
     */
    val greenGradient = Brush.verticalGradient(listOf(Color(4282018638L), Color(4278401056L)))

    /**
     * Same stops as primaryGradient: blueAccent's literal at the top, deepBlue's at the bottom.
     */
    val blueGradient = Brush.verticalGradient(listOf(Color(4285059242L), Color(4283278192L)))
}
