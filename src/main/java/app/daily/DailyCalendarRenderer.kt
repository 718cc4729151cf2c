package app.daily

import android.graphics.Rect
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import app.gesture.ClickModifiers
import app.res2.DimenRes
import app.res2.DrawableIds
import app.colordetail2.ComposeBoxes
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData

/**
 * Daily calendar card UI renderers.
 *
 * Contains:
 * - renderDailyCalendar: the calendar card, laid out with a constraint layout
 * - renderCalendarIcon: calendar icon with a text label
 */
object DailyCalendarRenderer {

    @Suppress("UNCHECKED_CAST")
    fun renderDailyCalendar(item: DailyData, wrapped: Rect, composer: Composer, changed: Int) {
        // This restart group is closed at the end of the method. The scope it registers reruns
        // this method with the same item, wrapped and changed.
        val impl = composer.startRestartGroup(935311799)
        val colorSourceData = ColorSourceData("Daily", 0)
        val modifier = ClickModifiers.fixStatusBarPadding(SizeKt.a)
        // Expanded body of the inline ConstraintLayout
        impl.startReplaceableGroup(-2033384074)
        tween<Float>()
        impl.startReplaceableGroup(-270254335)
        impl.endReplaceableGroup()
        val density = impl.consume(LocalDensity)
        // Composer.Empty marks the first composition, so each value is created once and then
        // reused. The five remembered slots are matched by position, so their order must not
        // change.
        impl.startReplaceableGroup(-492369756)
        var measurerValue = impl.rememberedValue()
        val empty = Composer.Empty
        if (measurerValue === empty) {
            measurerValue = Measurer(density)
            impl.updateRememberedValue(measurerValue)
        }
        impl.endReplaceableGroup()
        val localMeasurer = measurerValue as Measurer
        impl.startReplaceableGroup(-492369756)
        var scopeValue = impl.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = ConstraintLayoutScope()
            impl.updateRememberedValue(scopeValue)
        }
        impl.endReplaceableGroup()
        val scope = scopeValue as ConstraintLayoutScope
        impl.startReplaceableGroup(-492369756)
        var remeasureValue = impl.rememberedValue()
        if (remeasureValue === empty) {
            remeasureValue = mutableStateOf(false)
            impl.updateRememberedValue(remeasureValue)
        }
        impl.endReplaceableGroup()
        val remeasureRequester = remeasureValue as MutableState<Boolean>
        impl.startReplaceableGroup(-492369756)
        var constraintSetValue = impl.rememberedValue()
        if (constraintSetValue === empty) {
            constraintSetValue = ConstraintSetForInlineDsl(scope)
            impl.updateRememberedValue(constraintSetValue)
        }
        impl.endReplaceableGroup()
        val constraintSet = constraintSetValue as ConstraintSetForInlineDsl
        impl.startReplaceableGroup(-492369756)
        var contentTrackerValue = impl.rememberedValue()
        if (contentTrackerValue === empty) {
            // neverEqualPolicy makes every write of Unit invalidate its readers. Under an equality
            // policy, such writes would count as no change.
            contentTrackerValue = mutableStateOf(Unit, neverEqualPolicy())
            impl.updateRememberedValue(contentTrackerValue)
        }
        impl.endReplaceableGroup()
        val contentTracker = contentTrackerValue as MutableState<Unit>
        // The policy and the helper callback are rebuilt on each composition, but they share the
        // remembered measurer, constraint set and state.
        val measurePolicy = ConstraintMeasurePolicy(contentTracker, localMeasurer, constraintSet, remeasureRequester, 0)
        val onHelpersChanged = ConstraintHelpersLambda(remeasureRequester, constraintSet, 0)
        LayoutKt.a(
            modifier.semantics(false, DesignInfoSemanticsLambda(localMeasurer, 0)),
            ComposableLambdaKt.b(
                -1908965773,
                impl,
                DailyCalendarContentLambda(contentTracker, scope, onHelpersChanged, item, colorSourceData, wrapped, changed, impl)
            ),
            measurePolicy,
            impl,
            48
        )
        impl.endReplaceableGroup()
        impl.endRestartGroup()?.updateScope(DailyCalendarLambda(item, wrapped, changed))
    }

    fun renderCalendarIcon(dayName: String, modifier: Modifier, composer: Composer, changed: Int) {
        val impl = composer.startRestartGroup(1822378261)
        // When the caller leaves bits 1 to 3 at 0, dayName is compared here: 4 means changed and 2
        // means the same.
        var dirty = if ((changed and 0xe) == 0) {
            (if (impl.changed(dayName)) 4 else 2) or changed
        } else {
            changed
        }
        // Bits 4 to 6 hold the modifier's state: 32 means changed and 16 means the same.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
        }
        // Mask 0x5b keeps the force bit and the change bits of both parameters. The group skips
        // only on 18 (2 or 16). For example, 0x14 masks to 0x10, so the content is composed.
        if ((dirty and 0x5b) == 18 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            ComposeBoxes.ImageBox(
                DrawableIds.icon_calendar,
                SizeKt.o(
                    modifier,
                    PrimitiveResources_androidKt.a(DimenRes.daily_calendar_width, impl),
                    PrimitiveResources_androidKt.a(DimenRes.daily_calendar_height, impl)
                ),
                null,
                ComposableLambdaKt.c(725112349, impl, CalendarIconContentLambda(dayName)),
                impl,
                3072,
                4
            )
        }
        // The restart passes the caller's changed, not dirty, so the parameters are compared again
        // on the next run.
        impl.endRestartGroup()?.updateScope(CalendarIconRestartLambda(dayName, modifier, changed, 0))
    }
}
