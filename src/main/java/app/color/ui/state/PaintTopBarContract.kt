package app.color.ui.state

import paintintent.PaintIntent

typealias ComposeStateHolder = paintstate.ComposeStateHolder

/** Top-bar and dialog commands of the colouring page. */
object OpenStoreIntent : PaintIntent()
typealias TopBarSecondaryIntent = paintstate.HintIntent
typealias ShowHintIntent = paintstate.HintIntent
object ZoomOutIntent : PaintIntent()
object BackIntent : PaintIntent()
object ShareIntent : PaintIntent()
object SettingsIntent : PaintIntent()
typealias RestartIntent = paintstate.ResetIntent
object DismissDialogIntent : PaintIntent()
typealias FinishIntent = paintstate.CloseIntent

/** Regions filled at once (the booster); the canvas fills them, animated or not. */
typealias RegionsFilledState = event.ColorEvent.RegionsUpdated
typealias RefreshState = paintstate.RefreshEffect
