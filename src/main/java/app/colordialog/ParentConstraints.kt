package app.colordialog

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links all four sides to the parent.
 */
object ParentConstraints : Function1<ConstrainScope, Unit> {
  /**
   * Holds no state, so one shared instance serves every constrainAs call.
   */
  override fun invoke(it: ConstrainScope) {
    it.start.linkTo(it.parent.start)
    it.end.linkTo(it.parent.end)
    it.top.linkTo(it.parent.top)
    it.bottom.linkTo(it.parent.bottom)
  }
}
