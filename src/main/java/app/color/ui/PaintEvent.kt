package app.color.ui

import app.color.data.ColorGroupInfo
import paintstate.ComposeStateHolder
import paintstate.GuideStep
import paintstate.PageStatus

/** What the canvas reports to the colouring page's view model. */
open class PaintEvent {
    object LoadFailed : PaintEvent()
    object Loaded : PaintEvent()
    object Idle : PaintEvent()
    object IdleStopHint : PaintEvent()
    object SelectionChanged : PaintEvent()
    object SelectionConfirmed : PaintEvent()
    object FirstLongPress : PaintEvent()
    object LongPress : PaintEvent()
    object Filled : PaintEvent()
}

class SelectGroupEvent(val group: ColorGroupInfo, val source: Int) : PaintEvent()

class ToggleEvent(val toggled: Boolean) : PaintEvent()

/** The hint tip has been shown: it is not offered again until hints are ready again. */
object HintTipAction {
    val Shown: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(hintsReady = false) }
}

/** Stages of loading a picture as the page shows them. */
enum class PaintStage { LOADING, PARSING, READY, ERROR }

/** Reducer for a load stage. */
internal fun stageReducer(stage: PaintStage): (ComposeStateHolder) -> ComposeStateHolder = {
    when (stage) {
        PaintStage.ERROR -> it.copy(pageStatus = PageStatus.LoadFailed)
        PaintStage.READY -> it.copy(pageStatus = PageStatus.LoadSuccess)
        else -> it.copy(pageStatus = PageStatus.Loading)
    }
}

/** Guide step after a canvas event; null keeps the step. */
internal fun guideStepAfter(event: PaintEvent): GuideStep? = when (event) {
    PaintEvent.Idle -> GuideStep.HintArea
    PaintEvent.IdleStopHint -> GuideStep.RepeatHint
    PaintEvent.FirstLongPress, PaintEvent.LongPress, PaintEvent.SelectionChanged -> GuideStep.ColorFilling
    PaintEvent.Filled, PaintEvent.SelectionConfirmed -> GuideStep.None
    else -> null
}
