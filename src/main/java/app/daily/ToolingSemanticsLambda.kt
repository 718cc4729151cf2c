/*
 * Semantics block that sets the measurer as the node's designInfoProvider, exposing it to tooling
 * that reads that semantics property.
 */
package app.daily

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class ToolingSemanticsLambda(private val index: Int, private val measurer: Measurer): Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
