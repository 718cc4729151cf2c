package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontKt;
import androidx.compose.ui.text.font.FontListFontFamily;
import androidx.compose.ui.text.font.FontWeight;

import app.res.DimenIds;
import app.res2.DimenRes;
import app.res2.FontIds;
import app.resource.ResourceUtils;
import app.util.AdCallbacks;

public abstract class AppTypography {
    public static final TextStyle bodyTextStyle;
    public static final TextStyle bottomNavMediumTextStyle;
    public static final TextStyle bottomNavTextStyle;
    public static final TextStyle buttonTextStyle;
    /**
     * Static initializers run in textual order, so this is set before the static block below runs.
     */
    public static final FontListFontFamily dinFontFamily = FontFamilyKt.a(FontKt.a(FontIds.din_regular, FontWeight.i, 2, 4), FontKt.a(FontIds.din_medium, FontWeight.j, 2, 4), FontKt.a(FontIds.din_bold, FontWeight.k, 2, 4));
    public static final TextStyle homeTitleTextStyle;
    public static final TextStyle libraryTabMediumTextStyle;
    public static final TextStyle libraryTabTextStyle;
    public static final FontListFontFamily rubikFontFamily;
    public static final TextStyle secondaryBodyTextStyle;
    public static final Typography typography;
    public static final TextStyle settingsLabelTextStyle;
    public static final TextStyle whiteBodyTextStyle;
    public static final TextStyle titleTextStyle;
    public static final TextStyle whiteTitleTextStyle;
    public static final TextStyle titleBoldTextStyle;

    static {
        // medium and fontWeightMedium are the same weight, and the styles below use both
        // interchangeably with FontWeight.j.
        FontWeight regular = FontWeight.i;
        FontWeight medium = FontWeight.j;
        FontWeight fontWeightMedium = FontWeight.j;
        FontWeight fontWeightBold = FontWeight.k;
        // This must stay above the styles that read rubikFontFamily, because reading a static
        // final by simple name before it is assigned does not compile.
        rubikFontFamily = FontFamilyKt.a(FontKt.a(FontIds.rubik_regular, regular, 2, 4), FontKt.a(FontIds.rubik_medium, medium, 2, 4), FontKt.a(FontIds.rubik_bold, fontWeightBold, 2, 4));
        // This family holds a single font with no weight, and only homeTitleTextStyle uses it.
        FontListFontFamily glowingFont = FontFamilyKt.a(FontKt.a(FontIds.glowing_midnight, null, 2, 6));
        // The size comes from a dimension resource passed through toSp. The styles below differ
        // from this one only in color, size resource, weight or family.
        bodyTextStyle = new TextStyle(AppColors.black, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_text_size)), FontWeight.i, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        whiteBodyTextStyle = new TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_text_size)), FontWeight.i, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        titleTextStyle = new TextStyle(AppColors.grayDark, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.title_text_size)), FontWeight.j, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        whiteTitleTextStyle = new TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.title_text_size)), fontWeightMedium, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        settingsLabelTextStyle = new TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.settings_label_text_size)), FontWeight.i, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        // The bottom nav pair shares one size: medium weight in silver and regular weight in gray.
        // The library tab pair below follows the same pattern with silverAlt and lavender.
        bottomNavMediumTextStyle = new TextStyle(AppColors.silver, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.bottom_nav_text_size)), FontWeight.j, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        bottomNavTextStyle = new TextStyle(AppColors.gray, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.bottom_nav_text_size)), regular, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        libraryTabMediumTextStyle = new TextStyle(AppColors.silverAlt, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.library_tab_text_size)), fontWeightMedium, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        libraryTabTextStyle = new TextStyle(AppColors.lavender, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.library_tab_text_size)), regular, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        homeTitleTextStyle = new TextStyle(AppColors.paleLavender, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.home_title_text_size)), fontWeightMedium, glowingFont, (long) 0, 0, (long) 0, 16777176);
        buttonTextStyle = new TextStyle(AppColors.pureWhite, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_button_text_size)), fontWeightMedium, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        // This uses the medium weight, not the bold one. Since whiteOverlay equals white, it
        // renders like whiteTitleTextStyle.
        titleBoldTextStyle = new TextStyle(AppColors.whiteOverlay, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.title_text_size)), fontWeightMedium, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        // It has the same size resource and weight as bodyTextStyle, and only the color differs.
        secondaryBodyTextStyle = new TextStyle(AppColors.lightOverlay, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.default_text_size)), regular, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        // Style that is built but not kept in a field.
        new TextStyle(AppColors.white, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenRes.settings_item_switch_text_size)), regular, rubikFontFamily, (long) 0, 0, (long) 0, 16777176);
        // These styles use FontFamily.b and color 0 instead of rubikFontFamily and an AppColors
        // value. Their sizes come from dp_22, dp_16 and dp_11 in that order.
        typography = new Typography(new TextStyle((long) 0, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenIds.dp_22)), fontWeightMedium, FontFamily.b, (long) 0, 0, (long) 0, 16777177), new TextStyle((long) 0, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenIds.dp_16)), fontWeightMedium, FontFamily.b, (long) 0, 0, (long) 0, 16777177), new TextStyle((long) 0, AdCallbacks.toSp(ResourceUtils.getDimensionSafe(DimenIds.dp_11)), fontWeightMedium, FontFamily.b, (long) 0, 0, (long) 0, 16777177), 15807);
    }
}
