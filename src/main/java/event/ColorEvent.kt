package event

import app.color.data.ColorCache
import app.color.data.ColorGroupInfo
import state.flow.UiEvent

/** What the colouring page's view model asks its canvas and group list to do. */
sealed class ColorEvent : UiEvent {
    /** The picture is loaded: its unfinished groups and the group to select. */
    class ItemsLoaded(val cache: ColorCache?, val items: List<ColorGroupInfo>, val group: ColorGroupInfo?) : ColorEvent()
    /** Fill the regions of colour key [color]'s group on the canvas. */
    class GroupSelected(val color: Int, val finishedColorGroupId: Int, val fillType: Int, val isLast: Boolean, val useTouch: Boolean) : ColorEvent()
    class RegionsUpdated(val regions: List<*>, val isIncremental: Boolean) : ColorEvent()
    class ColorRefresh(val target: ColorGroupInfo?) : ColorEvent()
    /** A hint: zoom to the next unfilled region. */
    object RegionFinished : ColorEvent()
    object ViewportReset : ColorEvent()
    object ZoomHintRequested : ColorEvent()
    /** Show the hint tip. */
    object HintShown : ColorEvent()
    /** Show the interstitial offered part-way through a picture. */
    object InterHintRequested : ColorEvent()
    class HighlightRequested(val useHighlight: Boolean) : ColorEvent()
    /** Group [completed] is finished; [next] is selected after it. */
    class GroupRemoved(val completed: ColorGroupInfo, val next: ColorGroupInfo?) : ColorEvent()
    object ResetRequested : ColorEvent()
    object ShadowChanged : ColorEvent()
    /** Take the canvas' capture (the picture's thumbnail) on its next idle frame. */
    object CaptureRequested : ColorEvent()
}
