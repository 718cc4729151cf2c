/*
 * Composable body with two behaviors selected by mode. In mode 0 it hands the color group's
 * current index and a LaunchedProgressEffect to EffectsKt.d, then passes Unit and a
 * ValueChangeHandler built over the retry action and refresh trigger to EffectsKt.b. In mode 1 it
 * lays out a ConstraintLayout scope with a horizontal progress bar pinned to the parent, a
 * percentage label and, while the show flag is true, a circular loading indicator; the label and
 * indicator are placed relative to the bar's reference with a vertical margin. Each cached object
 * is rebuilt only when its inputs report a change or its slot still holds Composer.Companion.a.
 */
package app.colordialog

import actions.HelpersChangedAction
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2
import components.CircularLoadingIndicator
import app.res.DimenIds
import app.cachedebug.ValueChangeHandler
import kotlin.jvm.internal.Lambda
import app.color.data.ColorGroupInfo
import app.res2.DimenRes
import state.ViewState
import app.theme.AppColors
import app.theme.AppTypography
import util.AdCallbacks

/**
 * The same fields hold different types in each mode. Each constructor fixes the pairing that the
 * casts in invoke rely on, and a mismatched pairing would throw ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class LoadingIndicatorLambda2 : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * The ConstraintLayout constructor sets 1 and the color-group constructor sets 0; any value
     * other than 0 takes the layout branch.
     */
    @JvmField val mode: Int
    /**
     * Mode 1 writes Unit into it every time its body runs; mode 0 passes it to
     * LaunchedProgressEffect and ValueChangeHandler.
     */
    @JvmField val refreshTrigger: MutableState<*>
    /**
     * Holds a ConstraintLayoutScope in mode 1 and a nullable ColorGroupInfo in mode 0.
     */
    @JvmField val subject: Any?
    @JvmField val onRetry: () -> Unit
    /**
     * Holds a State whose value is the shown percentage in mode 1 and a ColorGroupInfo target in
     * mode 0; showIndicator likewise holds a MutableState read as Boolean in mode 1 and a
     * ViewState in mode 0.
     */
    @JvmField val progressState: Any?
    @JvmField val showIndicator: Any?

    constructor(
        refreshTrigger: MutableState<*>,
        scope: ConstraintLayoutScope,
        helpersHashCode: Int,
        onHelpersChanged: HelpersChangedAction,
        progressState: State<*>,
        showIndicator: MutableState<*>
    ) : super(2) {
        mode = 1
        this.refreshTrigger = refreshTrigger
        subject = scope
        // The HelpersChangedAction is stored as onRetry so mode 1 can pass it to composer.h when
        // the scope's b value changes.
        onRetry = onHelpersChanged
        this.progressState = progressState
        this.showIndicator = showIndicator
    }

    constructor(
        subject: ColorGroupInfo?,
        onRetry: () -> Unit,
        progressTarget: ColorGroupInfo?,
        viewState: ViewState?,
        refreshTrigger: MutableState<*>
    ) : super(2) {
        mode = 0
        this.subject = subject
        this.onRetry = onRetry
        progressState = progressTarget
        showIndicator = viewState
        this.refreshTrigger = refreshTrigger
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // When the changed bits masked with 0xb equal 2 and composer.b() returns true,
                // only composer.k() runs and the body below is not executed.
                if ((changed and 0xb) == 2 && composer.b()) {
                    composer.k()
                } else {
                    // currentIndex is null whenever subject is null, so a missing group still
                    // reaches EffectsKt.d, with a null index.
                    val subject = this.subject as ColorGroupInfo?
                    val currentIndex = subject?.currentIndex
                    val progressTarget = progressState as ColorGroupInfo?
                    val viewState = showIndicator as ViewState?
                    EffectsKt.d(
                        composer,
                        currentIndex,
                        LaunchedProgressEffect(progressTarget, subject, viewState, refreshTrigger, null)
                    )
                    composer.p(-486929510)
                    val onRetry = this.onRetry
                    val retryChanged = composer.o(onRetry)
                    // The cached slot gets a new ValueChangeHandler only when composer.o reports
                    // that onRetry changed or the slot still holds Composer.Companion.a; otherwise
                    // the earlier handler object is reused.
                    var handler = composer.F()
                    if (retryChanged || handler === Composer.Companion.a) {
                        handler = ValueChangeHandler(onRetry, refreshTrigger)
                        composer.A(handler)
                    }
                    val effect = handler as Function1<Any?, DisposableEffectResult>
                    composer.m()
                    EffectsKt.b(Unit, effect, composer)
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.b()) {
                    composer.k()
                } else {
                    (refreshTrigger as MutableState<Unit>).value = Unit
                    val scope = subject as ConstraintLayoutScope
                    // The scope's b value is saved before scope.d(), so the final check can detect
                    // a change made while the children were composed.
                    val previousHelpersHash = scope.b
                    scope.d()
                    composer.p(-1045947173)
                    // Takes the first three references from scope.c(), in order: the bar, the
                    // label and the indicator.
                    val (progressRef, textRef, indicatorRef) = scope.c()

                    val marginHorizontal = PrimitiveResources_androidKt.a(
                        DimenRes.color_loading_progress_margin_horizontal,
                        composer
                    )
                    val companion = Modifier.Companion
                    // The bar modifier starts from SizeKt.t(SizeKt.a, null, 3), adds
                    // marginHorizontal through PaddingKt.h and binds progressRef with the shared
                    // parent constraint.
                    val progressModifier = ConstraintLayoutScope.a(
                        PaddingKt.h(SizeKt.t(SizeKt.a, null, 3), marginHorizontal, 0.0f, 2),
                        progressRef,
                        ConstrainToParentLambda.instance
                    )
                    val progressColor = AppColors.progressColor
                    val trackColor = ColorKt.d(4292927712L)
                    val gapSize = 0f
                    composer.p(-587912700)
                    // The progress function from c0_2 is rebuilt only when progressState reports a
                    // change or the slot holds the empty marker; the bar reads its progress
                    // through this function.
                    val progressState = this.progressState as State<*>
                    val progressChanged = composer.o(progressState)
                    var progressProvider = composer.F()
                    val empty = Composer.Companion.a
                    if (progressChanged || progressProvider === empty) {
                        progressProvider = c0_2(progressState, 14)
                        composer.A(progressProvider)
                    }
                    val progress = progressProvider as () -> Float
                    composer.m()
                    ProgressIndicatorKt.c(
                        progress, progressModifier, progressColor, trackColor, 1, gapSize,
                        ProgressIndicatorColorProvider.stopIndicator, composer, 1772928, 0
                    )

                    // Percentage label below the progress bar
                    val marginVertical = PrimitiveResources_androidKt.a(
                        DimenRes.color_loading_progress_margin_vertical,
                        composer
                    )
                    // The state value must be a Number. It is truncated toward zero before being
                    // passed with "%" to a_2.h, so 42.9 becomes 42.
                    val percentStr = androidx.room.a_2.h((progressState.value as Number).toFloat().toInt(), "%")
                    val fontFamily = AppTypography.primaryFontFamily
                    val fontWeight = FontWeight.i
                    val fontSize = AdCallbacks.toSp(PrimitiveResources_androidKt.a(DimenIds.dp_14, composer))
                    val textColor = AppColors.percentTextColor
                    val textStyle = TextStyle(textColor, fontSize, fontWeight, fontFamily, 0L, 0, 0L, 16777176)
                    val textModifier = SizeKt.u(companion, null, 3)
                    composer.p(-587888420)
                    // The non-short-circuit or calls both composer.o and composer.r every time,
                    // whether or not the first one reports a change.
                    val textChanged = composer.o(progressRef) or composer.r(marginVertical)
                    var textConstraint = composer.F()
                    if (textChanged || textConstraint === empty) {
                        textConstraint = TextAnchorConstraint(progressRef, marginVertical)
                        composer.A(textConstraint)
                    }
                    val textConstrain = textConstraint as Function1<Any?, Unit>
                    composer.m()
                    TextKt.b(
                        percentStr, ConstraintLayoutScope.a(textModifier, textRef, textConstrain), 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532
                    )

                    composer.p(-587881820)
                    // The indicator is composed only while the flag is true. The composer.p and
                    // composer.m around it run either way, so they stay paired in both cases.
                    if ((showIndicator as MutableState<*>).value as Boolean) {
                        val loadingSize = PrimitiveResources_androidKt.a(DimenRes.default_loading_size, composer)
                        val indicatorSize = DpKt.a(loadingSize, loadingSize)
                        val indicatorModifier = SizeKt.u(companion, null, 3)
                        composer.p(-587871508)
                        // Uses the same inputs and the same both-sides check as the label
                        // constraint, but builds an IndicatorAnchorConstraint.
                        val indicatorChanged = composer.o(progressRef) or composer.r(marginVertical)
                        var indicatorConstraint = composer.F()
                        if (indicatorChanged || indicatorConstraint === empty) {
                            indicatorConstraint = IndicatorAnchorConstraint(progressRef, marginVertical)
                            composer.A(indicatorConstraint)
                        }
                        val indicatorConstrain = indicatorConstraint as Function1<Any?, Unit>
                        composer.m()
                        CircularLoadingIndicator.LoadingIndicator(
                            ConstraintLayoutScope.a(indicatorModifier, indicatorRef, indicatorConstrain),
                            0, 0, indicatorSize, progressColor, null, composer, 24576, 38
                        )
                    }
                    // These pair, in reverse order, with the composer.p calls made before the
                    // indicator check and before scope.c(); each p needs its m.
                    composer.m()
                    composer.m()
                    // Notify when the constraint helpers changed during this composition
                    if (scope.b != previousHelpersHash) {
                        // onRetry is the HelpersChangedAction given to the layout constructor; an
                        // unchanged b adds no call.
                        composer.h(onRetry)
                    }
                }
            }
        }
    }
}
