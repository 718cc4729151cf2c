package paintstate

import app.color.data.ColorGroupInfo
import state.flow.UiEvent

/** One-off effects of the colouring page that its screen shows (dialogs, toasts, ads, fill animation). */
object NoHintsEffect : UiEvent
object RateEffect : UiEvent
data class ShowPauseEffect(val show: Boolean) : UiEvent
data class GroupSelected(val group: ColorGroupInfo) : UiEvent
data class LoadingChanged(val loading: Boolean) : UiEvent
data class RegionFilled(val x: Int, val y: Int, val groupColor: Int, val color: Int, val animate: Boolean) : UiEvent

typealias PaintReadyEffect = event.ColorEvent.ItemsLoaded
typealias GroupChangedEffect = event.ColorEvent.GroupRemoved
typealias RefreshEffect = event.ColorEvent.RegionFinished
typealias TipEffect = event.ColorEvent.HintShown
typealias StrengthenAdEffect = event.ColorEvent.InterHintRequested
