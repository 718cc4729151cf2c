/*
 * Assembles a constraint-based layout by hand. A Measurer, a ConstraintLayoutScope, a
 * ConstraintSetForInlineDsl over that scope and two snapshot states are remembered and handed to a
 * ConstraintMeasurePolicy. The DSL and the state created from false also go to ToggleStateAction.
 * TopBarContent receives that callback with the other state and the scope, and Layout runs it
 * under the policy with a semantics modifier.
 */
package app.gallery

import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import app.category.ui.TopBarContent
import app.daily.ConstraintMeasurePolicy
import app.daily.ToggleStateAction
import app.daily.ToolingSemanticsLambda
import app.gesture.ClickModifiers

@Composable
public fun ClickableTabStrip() {
    val buttonModifiers = ClickModifiers.fixStatusBarPadding(
        SizeKt.a
    )
    AnimationSpecKt.d()
    val currentDensity = CompositionLocalsKt.f.current

    // These remember calls have no keys, so the objects survive recomposition and the policy,
    // callback and content rebuilt below on every pass still share them. The Measurer keeps the
    // first value read from CompositionLocalsKt.f.
    val measurer = remember { Measurer(currentDensity) }
    val scope = remember { ConstraintLayoutScope() }
    val toggleState = remember {
        SnapshotStateKt.g(
            false
        )
    }
    val dsl = remember {
        ConstraintSetForInlineDsl(
            scope
        )
    }
    val readyState =
        remember { SnapshotStateKt.f(Unit, SnapshotStateKt.h()) }

    val policy = ConstraintMeasurePolicy(
        measurer = measurer,
        constraintSet = dsl,
        stateA = readyState,
        stateB = toggleState
    )

    val callback = ToggleStateAction(
        dsl = dsl,
        toggleState = toggleState
    )

    val content: @Composable () -> Unit =
        { TopBarContent(readyState, callback, scope) }
    val composeNode = ToolingSemanticsLambda(measurer)

    val composeModifier: Modifier = SemanticsModifierKt.b(
        buttonModifiers,
        mergeDescendants = false,
        properties = composeNode
    )

    Layout(content, composeModifier, policy)
}
