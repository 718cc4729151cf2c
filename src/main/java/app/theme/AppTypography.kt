/*
 * Defines the app's font families and text styles once, on first use of AppTypography, from font
 * and dimension resources and AppColors. Each style's size is a dimension read through
 * ResourceUtils.getDimensionSafe and turned into sp by AdCallbacks.toSp. toSp reads the system
 * display metrics and font scale at that moment, so a later change to either leaves these vals as
 * they were. Most styles use rubikFontFamily, glowingFont serves the home title alone, and none of
 * the styles here uses dinFontFamily.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.FontIds
import app.resource.ResourceUtils
import app.util.AdCallbacks

object AppTypography {
    // medium and fontWeightMedium are the same weight, and the styles below use both
    // interchangeably with FontWeight.Medium.
    private val regular = FontWeight.Normal
    private val medium = FontWeight.Medium
    private val fontWeightMedium = FontWeight.Medium
    private val fontWeightBold = FontWeight.Bold

    /**
     * Initializers run in textual order, so this is set before the styles below read it.
     */
    val dinFontFamily = FontFamily(Font(FontIds.din_regular, regular), Font(FontIds.din_medium, medium), Font(FontIds.din_bold, fontWeightBold))

    // This must stay above the styles that read rubikFontFamily.
    val rubikFontFamily = FontFamily(Font(FontIds.rubik_regular, regular), Font(FontIds.rubik_medium, medium), Font(FontIds.rubik_bold, fontWeightBold))

    /**
     * One face at the default weight, with no bold or medium face.
     */
    private val glowingFont = FontFamily(Font(FontIds.glowing_midnight))

    /**
     * The positional arguments are color, fontSize and fontWeight. For a pixel value, toSp divides
     * by density times font scale, so 42 at density 3 and scale 1 gives 14.sp.
     */
    val bodyTextStyle = TextStyle(AppColors.black, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_text_size)), regular, fontFamily = rubikFontFamily)
    val whiteBodyTextStyle = TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_text_size)), regular, fontFamily = rubikFontFamily)
    /**
     * titleTextStyle and whiteTitleTextStyle share size and weight and differ only in colour.
     */
    val titleTextStyle = TextStyle(AppColors.grayDark, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.title_text_size)), medium, fontFamily = rubikFontFamily)
    val whiteTitleTextStyle = TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.title_text_size)), fontWeightMedium, fontFamily = rubikFontFamily)
    val settingsLabelTextStyle = TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.settings_label_text_size)), regular, fontFamily = rubikFontFamily)
    /**
     * The two bottom-nav styles share one size. The medium one is silver and the regular one gray.
     */
    val bottomNavMediumTextStyle = TextStyle(AppColors.silver, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.bottom_nav_text_size)), medium, fontFamily = rubikFontFamily)
    val bottomNavTextStyle = TextStyle(AppColors.gray, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.bottom_nav_text_size)), regular, fontFamily = rubikFontFamily)
    /**
     * The two library-tab styles are likewise one size: silverAlt at medium weight, lavender at
     * regular.
     */
    val libraryTabMediumTextStyle = TextStyle(AppColors.silverAlt, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.library_tab_text_size)), fontWeightMedium, fontFamily = rubikFontFamily)
    val libraryTabTextStyle = TextStyle(AppColors.lavender, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.library_tab_text_size)), regular, fontFamily = rubikFontFamily)
    /**
     * The only style on glowingFont, so the Medium weight here is asked of a family with a single
     * face.
     */
    val homeTitleTextStyle = TextStyle(AppColors.paleLavender, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.home_title_text_size)), fontWeightMedium, fontFamily = glowingFont)
    val buttonTextStyle = TextStyle(AppColors.pureWhite, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_button_text_size)), fontWeightMedium, fontFamily = rubikFontFamily)
    /**
     * Same size and weight as whiteTitleTextStyle, in whiteOverlay, whose literal matches white's.
     */
    val titleBoldTextStyle = TextStyle(AppColors.whiteOverlay, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.title_text_size)), fontWeightMedium, fontFamily = rubikFontFamily)
    /**
     * bodyTextStyle's size and weight, in lightOverlay.
     */
    val secondaryBodyTextStyle = TextStyle(AppColors.lightOverlay, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_text_size)), regular, fontFamily = rubikFontFamily)

    // These styles use the default family and no color instead of rubikFontFamily and an
    // AppColors value. Their sizes come from dp_22, dp_16 and dp_11 in that order.
    val typography = Typography(
        titleLarge = TextStyle(fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenIds.dp_22)), fontWeight = fontWeightMedium, fontFamily = FontFamily.Default),
        titleMedium = TextStyle(fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenIds.dp_16)), fontWeight = fontWeightMedium, fontFamily = FontFamily.Default),
        titleSmall = TextStyle(fontSize = AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenIds.dp_11)), fontWeight = fontWeightMedium, fontFamily = FontFamily.Default)
    )
}
