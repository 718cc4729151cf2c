/*
 * Lays out, inside a BoxScope, one row with two rounded white boxes. The first box draws an arc
 * progress indicator with the progress shown over it as a whole-number percentage; the second
 * draws the gift image. When enabled, the gift box also gets a shimmer filled in proportion to
 * progress over threshold while progress is below threshold, or a solid apricot fill once it
 * reaches it. Each of the three layout nodes is opened by the same Composer call sequence and
 * closed by composer.g(), with the row closed last.
 */
package app.colordialog

import androidx.compose.animation.b_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ads.callbacks.AdCallbacks
import app.colordetail2.ColorImageComposables
import app.colordetail2.ResourcePainters
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.DrawableIds
import app.tasks.MiscUtils
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.arc.ArcProgress
import app.wave.ShimmerDefaults
import app.wave.ShimmerKt

/**
 * progress feeds the arc, the percentage text and the shimmer fraction. threshold matters only
 * when enabled is true, where it decides between shimmer and apricot fill. enabled is also passed
 * on to the gift image.
 */
class GiftIconBoxLambda(
    private val progress: Float,
    private val threshold: Float,
    private val enabled: Boolean,
) : (BoxScope, Composer, Int) -> Unit {


    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // The bits of changed under 0x51 must equal exactly 16. For example, changed = 0x10 gives
        // 16, so if composer.b() also holds, everything is skipped through composer.k(); changed =
        // 0x11 gives 0x11, so the row is emitted.
        if ((changed and 0x51) == 16 && composer.b()) {
            composer.k()
        } else {
            val horizontalArrangement = Arrangement.e
            val verticalAlignment = Alignment.Companion.k
            val fillMaxSize = SizeKt.c
            val rowPolicy = RowKt.a(horizontalArrangement, verticalAlignment, composer, 54)
            // The node-opening pattern below repeats for each box: take the key hash and locals,
            // resolve the modifier, then call composer.K(constructor) when composer.v() holds and
            // composer.f() otherwise. Measure policy, locals, key hash and modifier are then
            // written in that order through Updater.b and the ComposeUiNode setters.
            val rowKeyHash = composer.L()
            val rowLocals = composer.e()
            val rowModifier = ComposedModifierKt.d(composer, fillMaxSize)
            val constructor = ComposeUiNode.Companion.b
            if (composer.x() !is Applier<*>) {
                ComposablesKt.b()
            }
            composer.j()
            if (composer.v()) {
                composer.K(constructor)
            } else {
                composer.f()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.g
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.f
            Updater.b(composer, rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.j
            // The key hash is written only when composer.v() holds or the stored composer.F()
            // differs from the hash read above.
            if (composer.v() || composer.F() != rowKeyHash) {
                MiscUtils.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, rowModifier, setModifier)

            // Box holding the arc progress and its percentage text
            val iconModifier =
                SizeKt.m(
                    PaddingKt.f(
                        Modifier,
                        PrimitiveResources_androidKt.a(DimenRes.color_progress_margin, composer),
                    ),
                    PrimitiveResources_androidKt.a(DimenRes.color_icon_size, composer),
                )
            // Both boxes are sized by color_icon_size on a white background with the same rounded
            // shape. The progress box is padded by color_progress_margin, the gift box by
            // color_progress_padding.
            val white = AppColors.white
            val roundedShape = RoundedCornerShapeKt.a
            val progressBoxModifier = BackgroundKt.b(iconModifier, white, roundedShape)
            val center = Alignment.Companion.e
            val progressBoxPolicy = BoxKt.e(center, false)
            val progressKeyHash = composer.L()
            val progressLocals = composer.e()
            val progressModifier = ComposedModifierKt.d(composer, progressBoxModifier)
            if (composer.x() !is Applier<*>) {
                ComposablesKt.b()
            }
            composer.j()
            if (composer.v()) {
                composer.K(constructor)
            } else {
                composer.f()
            }
            Updater.b(composer, progressBoxPolicy, setMeasurePolicy)
            Updater.b(composer, progressLocals, setLocals)
            if (composer.v() || composer.F() != progressKeyHash) {
                MiscUtils.setCompositeKeyHash(progressKeyHash, composer, progressKeyHash, setKeyHash)
            }
            Updater.b(composer, progressModifier, setModifier)
            // The arc fills its box, inset by color_progress_padding.
            val arcModifier =
                PaddingKt.f(
                    Modifier,
                    PrimitiveResources_androidKt.a(DimenRes.color_progress_padding, composer),
                ).p0(fillMaxSize)
            val strokeWidth = PrimitiveResources_androidKt.a(DimenRes.color_progress_stroke_width, composer)
            val progressTrack = AppColors.progressTrack
            val progressStart = AppColors.progressStart
            val progressEnd = AppColors.progressEnd
            val formatArgs = arrayOfNulls<Any>(1)
            val progress = this.progress
            ArcProgress.Indicator(
                progress,
                arcModifier,
                progressTrack,
                progressStart,
                progressEnd,
                strokeWidth,
                composer,
                28032,
            )
            // The indicator gets the raw fraction, while the text gets 100 * progress under the
            // pattern %.0f%%. For example, progress 0.456 gives 45.6, which that pattern renders
            // as 46%.
            formatArgs[0] = 100 * progress
            val percentText = b_2.m("%.0f%%", "format(...)", 1, formatArgs)
            val dinFontFamily = AppTypography.dinFontFamily
            val bold = FontWeight.k
            // The text size is the dp_10 dimension converted by AdCallbacks.dpToSp, drawn in
            // grayDark with the DIN font family.
            val fontSize = AdCallbacks.dpToSp(PrimitiveResources_androidKt.a(DimenIds.dp_10, composer))
            val grayDark = AppColors.grayDark
            TextKt.b(
                percentText,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyle(grayDark, fontSize, bold, dinFontFamily, 0L, 0, 0L, 16777176),
                composer,
                0,
                0,
                65534,
            )
            // Ends the progress box, pairing with the composer.j() that opened it, so the gift box
            // that follows becomes its sibling in the row.
            composer.g()

            // Box holding the gift icon
            val giftBoxModifier =
                BackgroundKt.b(
                    SizeKt.m(
                        PaddingKt.f(
                            Modifier,
                            PrimitiveResources_androidKt.a(DimenRes.color_progress_padding, composer),
                        ),
                        PrimitiveResources_androidKt.a(DimenRes.color_icon_size, composer),
                    ),
                    white,
                    roundedShape,
                )
            val giftBoxPolicy = BoxKt.e(center, false)
            val giftKeyHash = composer.L()
            val giftLocals = composer.e()
            val giftModifier = ComposedModifierKt.d(composer, giftBoxModifier)
            if (composer.x() !is Applier<*>) {
                ComposablesKt.b()
            }
            composer.j()
            if (composer.v()) {
                composer.K(constructor)
            } else {
                composer.f()
            }
            Updater.b(composer, giftBoxPolicy, setMeasurePolicy)
            Updater.b(composer, giftLocals, setLocals)
            if (composer.v() || composer.F() != giftKeyHash) {
                MiscUtils.setCompositeKeyHash(giftKeyHash, composer, giftKeyHash, setKeyHash)
            }
            Updater.b(composer, giftModifier, setModifier)
            // Every composer.p key here is balanced by a composer.m(). The outer key closes after
            // the enabled check, and each inner key closes at the end of its own branch, whichever
            // branch runs.
            composer.p(127944731)
            val enabled = this.enabled
            if (enabled) {
                val threshold = this.threshold
                if (progress < threshold) {
                    composer.p(-328624895)
                    // The shimmer fraction is progress divided by threshold. For example,
                    // threshold 0.8 and progress 0.4 give 0.5; since this branch needs progress
                    // below threshold, a positive threshold keeps the fraction under 1.
                    ShimmerKt.ShimmerBox(
                        null,
                        null,
                        ShimmerDefaults.defaultSpec,
                        1 / threshold * progress,
                        0.0f,
                        0.5f,
                        ContentLambdas.contentLambda,
                        composer,
                        1769856,
                    )
                    composer.m()
                } else {
                    composer.p(-328093059)
                    // Once progress has reached threshold, a full-size apricot spacer with the
                    // rounded shape replaces the shimmer.
                    SpacerKt.a(composer, BackgroundKt.b(fillMaxSize, AppColors.apricot, roundedShape))
                    composer.m()
                }
            }
            composer.m()
            // Emitted after the shimmer or spacer in the same box. Both gift painters and the
            // enabled flag are passed, so ImageWithFallback decides which image is drawn.
            ColorImageComposables.ImageWithFallback(
                ResourcePainters.painter(DrawableIds.icon_gift_disable, composer, 0),
                fillMaxSize,
                ResourcePainters.painter(DrawableIds.icon_gift_enable, composer, 0),
                null,
                enabled,
                false,
                0.0f,
                ContentScale.Companion.e,
                composer,
                12583480,
                104,
            )
            // Closes the gift box, then the row.
            composer.g()
            composer.g()
        }
    }
}
