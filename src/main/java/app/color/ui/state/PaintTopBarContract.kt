package app.color.ui.state

import app.color.data.FilledRegion
import paintintent.PaintIntent
import state.flow.UiEvent

typealias ComposeStateHolder = paintstate.ComposeStateHolder

/** Top-bar and dialog commands of the colouring page. */
object OpenStoreIntent : PaintIntent()
object TopBarSecondaryIntent : PaintIntent()
typealias ShowHintIntent = paintstate.HintIntent
object ZoomOutIntent : PaintIntent()
object BackIntent : PaintIntent()
object ShareIntent : PaintIntent()
object SettingsIntent : PaintIntent()
typealias RestartIntent = paintstate.ResetIntent
object DismissDialogIntent : PaintIntent()
typealias FinishIntent = paintstate.CloseIntent

/** Regions filled at once (the booster); the canvas fills them, animated or not. */
data class RegionsFilledState(val regions: List<FilledRegion>, val animate: Boolean) : UiEvent
typealias RefreshState = paintstate.RefreshEffect
