package app.theme;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.LinearGradient;

import xm.y_2;

/**
 * Pairs such as blueAccent/blueAccentAlt, gray/grayAlt, silver/silverAlt and
 * white/whiteAlt/whiteOverlay hold equal values but are separate fields. Changing one leaves its
 * twin unchanged, so every use has to be checked.
 */
public abstract class AppColors {
    public static final long black = ColorKt.d(4278190080L);
    public static final long blueAccent = ColorKt.d(4285059242L);
    public static final long blueAccentAlt = ColorKt.d(4285059242L);
    public static final LinearGradient blueGradient;
    public static final long deepBlue = ColorKt.d(4283278192L);
    public static final long gray = ColorKt.d(4291611852L);
    public static final long grayAlt = ColorKt.d(4291611852L);
    public static final long grayDark = ColorKt.d(4281545523L);
    public static final long grayMedium = ColorKt.d(4284900966L);
    public static final LinearGradient greenGradient;
    public static final long lavender = ColorKt.d(4292730333L);
    public static final long lavenderAlt = ColorKt.d(4292730333L);
    public static final long lightOverlay = ColorKt.d(3019898879L);
    public static final long mint = ColorKt.d(4292205502L);
    public static final long paleBlue = ColorKt.d(4293651435L);
    public static final long paleLavender = ColorKt.d(4290314205L);
    public static final long paleMint = ColorKt.d(4294309365L);
    public static final long peach = ColorKt.d(4294965130L);
    public static final LinearGradient primaryGradient;
    public static final long primaryGreen = ColorKt.d(4278401056L);
    public static final long primaryGreenVariant = ColorKt.d(4278401056L);
    public static final long pureWhite = ColorKt.d(4294967295L);
    public static final long shadow = ColorKt.d(2147483648L);
    public static final long silver = ColorKt.d(4290506967L);
    public static final long silverAlt = ColorKt.d(4290506967L);
    public static final long softShadow = ColorKt.d(2684354560L);
    public static final long transparent = ColorKt.b(0);
    public static final long white = ColorKt.d(4294967295L);
    public static final long whiteAlt = ColorKt.d(4294967295L);
    public static final long whiteOverlay = ColorKt.d(4294967295L);

    public static final long apricot = ColorKt.d(4294955089L);
    public static final long apricotAlt = ColorKt.d(4294955089L);
    static {
        // Colors that are evaluated but not kept in a field.
        ColorKt.d(4282018638L);
        ColorKt.d(2164260863L);
        ColorKt.d(2147483648L);
        ColorKt.d(4294967295L);
        ColorKt.d(4294946374L);
        ColorKt.d(4294946374L);
        ColorKt.d(4294967295L);
        ColorKt.d(4288848546L);
        ColorKt.d(4288848546L);
        // Gradients are assigned here, after the field initializers above have run. Each static
        // final must be assigned exactly once on this path.
        Color[] colorArr = new Color[2];
        // This uses the same values as blueAccent and deepBlue, so primaryGradient and
        // blueGradient get identical color stops.
        long primaryGradientStartColor = ColorKt.d(4285059242L);
        colorArr[0] = new Color(primaryGradientStartColor);
        long primaryGradientEndColor = ColorKt.d(4283278192L);
        colorArr[1] = new Color(primaryGradientEndColor);
        primaryGradient = Brush.Companion.b(y_2.h(colorArr));
        Color[] colorArr2 = new Color[2];
        // This start color has no field of its own, so changing greenGradient's start means
        // editing this literal.
        long primaryGreenDarker = ColorKt.d(4282018638L);
        colorArr2[0] = new Color(primaryGreenDarker);
        long primaryGreen = ColorKt.d(4278401056L);
        colorArr2[1] = new Color(primaryGreen);
        greenGradient = Brush.Companion.b(y_2.h(colorArr2));
        Color[] colorArr3 = new Color[2];
        // The stops are rebuilt from literals rather than read from blueAccent and deepBlue, so
        // editing those fields leaves this gradient unchanged.
        long blueAccent2 = ColorKt.d(4285059242L);
        colorArr3[0] = new Color(blueAccent2);
        long deepBlue = ColorKt.d(4283278192L);
        colorArr3[1] = new Color(deepBlue);
        blueGradient = Brush.Companion.b(y_2.h(colorArr3));
    }
}
