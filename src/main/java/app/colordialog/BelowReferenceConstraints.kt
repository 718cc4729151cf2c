package app.colordialog

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Centers horizontally in the parent and places the top below [reference] with [offset].
 */
class BelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
    private val offset: Dp,
) : Function1<ConstrainScope, Unit> {

  override
  fun invoke(it: ConstrainScope) {
    it.start.linkTo(it.parent.start)
    it.end.linkTo(it.parent.end)
    // The top sits offset below the reference's bottom; linking both start and end centers it
    // horizontally.
    it.top.linkTo(reference.bottom, offset)
  }
}
