package paintstate

import android.graphics.Color
import com.melnelia.color.model.ColoredInfo
import state.flow.UiEvent

/** One-off effects of the colouring page that its screen shows (dialogs, toasts, ads, fill animation). */
typealias NoHintsEffect = event.ColorEvent.ZoomHintRequested
object RateEffect : UiEvent
data class ShowPauseEffect(val show: Boolean) : UiEvent
data class LoadingChanged(val loading: Boolean) : UiEvent

/** A region filled by a tap ([color] its region-map colour): the canvas draws it, animated or not. */
fun RegionFilled(x: Int, y: Int, groupColor: Int, color: Int, animate: Boolean): event.ColorEvent =
    event.ColorEvent.RegionsUpdated(listOf(ColoredInfo(Color.green(color) * 256 + Color.blue(color), groupColor, x, y)), animate)

/** A group picked on the canvas: the canvas and the group list select it. */
typealias GroupSelected = event.ColorEvent.ColorRefresh
typealias PaintReadyEffect = event.ColorEvent.ItemsLoaded
typealias GroupChangedEffect = event.ColorEvent.GroupRemoved
typealias RefreshEffect = event.ColorEvent.RegionFinished
typealias TipEffect = event.ColorEvent.HintShown
typealias StrengthenAdEffect = event.ColorEvent.InterHintRequested
