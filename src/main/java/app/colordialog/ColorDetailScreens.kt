package app.colordialog

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.EasingFunctionsKt
import androidx.compose.animation.core.EasingKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PrimitiveSnapshotStateKt
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.StaticProvidableCompositionLocal
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import app.anim.AnimationLambdas
import app.color.ui.ActionHandler
import app.color.ui.BackClickAction
import app.colordetail2.AnimatedTipsState
import app.colordetail2.ContentContainers
import app.daily.ConstraintHelpersLambda
import app.daily.ConstraintMeasurePolicyLambda
import app.daily.DailyItemRecomposeLambda
import app.daily.MeasurerSemanticsLambda
import app.gesture.ClickModifiers
import app.res2.DimenRes
import app.theme.AppColors
import com.android.billingclient.api.w_2
import com.melnelia.faircolor.model.ColorDetail
import com.mbridge.msdk.d.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2

/**
 * Screens for a colour detail dialog: tips content, with a loading overlay on top while the
 * loading flag is true.
 */
object ColorDetailScreens {

    /**
     * changed packs three bits per parameter, starting above bit 0. A slot that the caller has
     * already filled is taken as is.
     */
    @JvmStatic
    fun ColorDetailScreen(
        color: ColorDetail,
        renderState: State<*>,
        onRetryClick: ActionHandler,
        onDismiss: ActionHandler,
        composer: Composer,
        changed: Int,
    ) {
        val onBackClick = BackClickAction.instance
        val restartComposer: ComposerImpl = composer.w(-1906485397)
        // For color, 4 marks the value as changed and 2 as unchanged. Each later slot uses the
        // same pair shifted left by 3 more bits.
        var dirty =
            if ((changed and 0xe) == 0) {
                (if (restartComposer.o(color)) 4 else 2) or changed
            } else {
                changed
            }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.o(renderState)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            // onBackClick is always BackClickAction.instance, yet it still fills slot 2, so the
            // skip test below covers five slots.
            dirty = dirty or (if (restartComposer.H(onBackClick)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (restartComposer.H(onRetryClick)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (restartComposer.H(onDismiss)) 16384 else 8192)
        }
        // 9362 = 2+16+128+1024+8192, which is every slot reading unchanged. The mask 0xb6db also
        // keeps bit 0, so a set force bit prevents the skip.
        if ((dirty and 0xb6db) == 9362 && restartComposer.b()) {
            restartComposer.k()
        } else {
            restartComposer.p(-1589303649)
            var derived = restartComposer.F()
            val empty = Composer.Companion.a
            // Built only when the slot reads the empty marker, so the state derived from
            // renderState is not rebuilt on every pass.
            if (derived == empty) {
                derived = SnapshotStateKt.e(c0_2(renderState, 13))
                restartComposer.A(derived)
            }
            val derivedState = derived as State<*>
            var loading = c_2.e(restartComposer, false, -1589298538)
            if (loading == empty) {
                // Loading starts out shown. The same state object is handed to the tips content,
                // so both read one flag.
                loading = SnapshotStateKt.g(true)
                restartComposer.A(loading)
            }
            val showLoading = loading as MutableState<*>
            restartComposer.V(false)
            val tipsState: AnimatedTipsState = w_2.I(restartComposer)
            ContentContainers.ContentOnly(
                ComposableLambdaKt.c(
                    1407100732,
                    restartComposer,
                    TipsContentLambda(tipsState, onDismiss, derivedState, showLoading, 0),
                ),
                restartComposer,
                6,
            )
            if (showLoading.value as Boolean) {
                // Flags for LoadingProgress. color and renderState keep bits 1-6. Shifting by 3
                // moves onBackClick from 0x380 to 0x1c00 and onRetryClick from 0x1c00 to 0xe000.
                // The tipsState slot (0x380) is left 0, so LoadingProgress checks tipsState
                // itself.
                val shifted = dirty shl 3
                LoadingProgress(
                    color,
                    renderState,
                    tipsState,
                    onRetryClick,
                    restartComposer,
                    (dirty and 0x7e) or (shifted and 0x1c00) or (shifted and 0xe000),
                )
            }
        }
        // When a scope is returned, it gets a lambda holding the same arguments and the caller's
        // original changed flags, not dirty.
        val endRestartGroup: RecomposeScopeImpl? = restartComposer.Z()
        if (endRestartGroup != null) {
            endRestartGroup.d = DailyItemRecomposeLambda(color, renderState, onRetryClick, onDismiss, changed)
        }
    }

    /**
     * Full-size loading overlay. While the tips are visible, the loading image is scaled up toward
     * the container width. ScaleFinishedListener receives the colour and alpha states.
     */
    @JvmStatic
    fun LoadingProgress(
        color: ColorDetail,
        renderState: State<*>,
        tipsState: AnimatedTipsState,
        onRetryClick: ActionHandler,
        composer: Composer,
        changed: Int,
    ) {
        val onBackClick = BackClickAction.instance
        val restartComposer: ComposerImpl = composer.w(-405830699)
        var dirty =
            if ((changed and 0xe) == 0) {
                (if (restartComposer.o(color)) 4 else 2) or changed
            } else {
                changed
            }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.o(renderState)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.o(tipsState)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (restartComposer.H(onBackClick)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (restartComposer.H(onRetryClick)) 16384 else 8192)
        }
        if ((dirty and 0xb6db) == 9362 && restartComposer.b()) {
            restartComposer.k()
        } else {
            restartComposer.p(-1589270178)
            var size = restartComposer.F()
            val empty = Composer.Companion.a
            if (size == empty) {
                // Starts at 0x0 until the first size report, so targetScale is 0 until then. It is
                // only used while the tips are visible.
                size = SnapshotStateKt.g(IntSize(0L))
                restartComposer.A(size)
            }
            val layoutSize = size as MutableState<*>
            restartComposer.V(false)
            restartComposer.p(-1589268124)
            val localDensity: StaticProvidableCompositionLocal<*> = CompositionLocalsKt.f
            // The width is the upper 32 bits of the packed IntSize. Example: a width of 1080 px
            // and an image size of 360 px after density conversion give 1080 * 0.892 / 360 =
            // 2.676.
            val density = restartComposer.y(localDensity) as Density
            // Scale that lets the loading image cover the measured container width
            val targetScale =
                ((layoutSize.value as IntSize).a shr 32).toInt() * 0.892f /
                    density.K1(PrimitiveResources_androidKt.a(DimenRes.color_loading_img_size, restartComposer))
            restartComposer.V(false)
            restartComposer.p(-1589262884)
            var colorValue = restartComposer.F()
            if (colorValue == empty) {
                val white = AppColors.white
                colorValue = SnapshotStateKt.g(Color(white))
                restartComposer.A(colorValue)
            }
            val backgroundColor = colorValue as MutableState<*>
            var alphaValue = c_2.e(restartComposer, false, -1589260871)
            if (alphaValue == empty) {
                alphaValue = PrimitiveSnapshotStateKt.a(1.0f)
                restartComposer.A(alphaValue)
            }
            val alphaTarget = alphaValue as MutableFloatState
            restartComposer.V(false)
            // While the tips are hidden, the image stays at its natural scale of 1.0.
            val scaleTarget = if (tipsState.visible.value as Boolean) targetScale else 1.0f
            // The scale animation runs 350 ms; the alpha animation below runs 500 ms.
            val scaleSpec = AnimationSpecKt.d(350, 0, EasingFunctionsKt.b, 2)
            restartComposer.p(-1589251864)
            var scaleListener = restartComposer.F()
            if (scaleListener == empty) {
                // Captures only remembered states, so one instance serves every pass.
                scaleListener = ScaleFinishedListener(backgroundColor, alphaTarget)
                restartComposer.A(scaleListener)
            }
            val onScaleFinished = scaleListener as Function1<*, *>
            restartComposer.V(false)
            val scale = AnimateAsStateKt.b(scaleTarget, scaleSpec, "", onScaleFinished, restartComposer, 27648, 4)
            val alphaTargetValue = alphaTarget.c()
            val alphaSpec = AnimationSpecKt.d(500, 0, EasingKt.c, 2)
            restartComposer.p(-1589242104)
            // 256 is the changed value for the tipsState slot. The alpha listener captures
            // tipsState, so it is rebuilt when tipsState changes instead of keeping the old one.
            val tipsStateChanged = (dirty and 0x380) == 256
            var alphaListener = restartComposer.F()
            if (tipsStateChanged || alphaListener == empty) {
                alphaListener = AnimationLambdas(tipsState, 14)
                restartComposer.A(alphaListener)
            }
            val onAlphaFinished = alphaListener as Function1<*, *>
            restartComposer.V(false)
            val alpha = AnimateAsStateKt.b(alphaTargetValue, alphaSpec, "", onAlphaFinished, restartComposer, 3072, 4)
            // The background is drawn before the size fill, and the whole chain is then wrapped by
            // interceptClicks.
            val modifier =
                ClickModifiers.interceptClicks(
                    BackgroundKt.b(Modifier, (backgroundColor.value as Color).a, RectangleShapeKt.a)
                        .p0(SizeKt.c),
                )
            restartComposer.p(-1589234645)
            var sizeListener = restartComposer.F()
            if (sizeListener == empty) {
                // Writes the measured size into layoutSize. Because that is state, a new width
                // reaches targetScale on the next pass.
                sizeListener = SizeChangedListener(layoutSize)
                restartComposer.A(sizeListener)
            }
            val onPositioned = sizeListener as Function1<*, *>
            restartComposer.V(false)
            // Taps go to a no-op handler with no indication, so the overlay takes them without
            // acting.
            val clickableModifier =
                ClickModifiers.clickWithoutIndication(
                    3,
                    OnGloballyPositionedModifierKt.a(modifier, onPositioned),
                    EmptyClickLambda.noOp,
                    false,
                )
            restartComposer.E(-2033384074)
            AnimationSpecKt.d(0, 0, null, 7)
            restartComposer.E(-270254335)
            restartComposer.V(false)
            val layoutDensity = restartComposer.y(localDensity) as Density
            restartComposer.E(-492369756)
            // Measurer, layout scope, remeasure flag, constraint set and content tracker are each
            // built only when their slot is empty, so the constraint layout keeps them across
            // passes.
            var measurerValue = restartComposer.F()
            if (measurerValue == empty) {
                measurerValue = Measurer(layoutDensity)
                restartComposer.A(measurerValue)
            }
            restartComposer.V(false)
            val measurer = measurerValue as Measurer
            restartComposer.E(-492369756)
            var scopeValue = restartComposer.F()
            if (scopeValue == empty) {
                scopeValue = ConstraintLayoutScope()
                restartComposer.A(scopeValue)
            }
            restartComposer.V(false)
            val layoutScope = scopeValue as ConstraintLayoutScope
            restartComposer.E(-492369756)
            var remeasureValue = restartComposer.F()
            if (remeasureValue == empty) {
                remeasureValue = SnapshotStateKt.g(false)
                restartComposer.A(remeasureValue)
            }
            restartComposer.V(false)
            val remeasureRequested = remeasureValue as MutableState<*>
            restartComposer.E(-492369756)
            var constraintSetValue = restartComposer.F()
            if (constraintSetValue == empty) {
                constraintSetValue = ConstraintSetForInlineDsl(layoutScope)
                restartComposer.A(constraintSetValue)
            }
            restartComposer.V(false)
            val constraintSet = constraintSetValue as ConstraintSetForInlineDsl
            restartComposer.E(-492369756)
            var contentTrackerValue = restartComposer.F()
            if (contentTrackerValue == empty) {
                contentTrackerValue = SnapshotStateKt.f(Unit, SnapshotStateKt.h())
                restartComposer.A(contentTrackerValue)
            }
            restartComposer.V(false)
            val contentTracker = contentTrackerValue as MutableState<*>
            val measurePolicy = ConstraintMeasurePolicyLambda(contentTracker, measurer, constraintSet, remeasureRequested, 3)
            val onHelpersChanged = ConstraintHelpersLambda(remeasureRequested, constraintSet, 3)
            // The content lambda receives dirty together with the animated scale and alpha.
            LayoutKt.a(
                SemanticsModifierKt.b(clickableModifier, false, MeasurerSemanticsLambda(measurer, 3)),
                ComposableLambdaKt.b(
                    -1908965773,
                    restartComposer,
                    LoadingLayoutContent(
                        contentTracker,
                        layoutScope,
                        onHelpersChanged,
                        dirty,
                        renderState,
                        scale,
                        alpha,
                        tipsState,
                        color,
                        onRetryClick,
                    ),
                ),
                measurePolicy,
                restartComposer,
                48,
            )
            restartComposer.V(false)
        }
        val endRestartGroup: RecomposeScopeImpl? = restartComposer.Z()
        if (endRestartGroup != null) {
            endRestartGroup.d = DailyItemRecomposeLambda(color, renderState, tipsState, onRetryClick, changed)
        }
    }
}
