package paintstate

import app.color.data.ColorCache
import app.color.data.ColorGroupInfo
import app.color.state.ColorPhase
import state.flow.UiState

/**
 * The colouring page's state: load status, the picture's colour groups and the selected one,
 * progress, hints and the guide step. The other names of this state (app.color.ui.state,
 * app.color.state, uistate.PaintUiState) are aliases of this class.
 */
data class ComposeStateHolder(
    val mode: PaintMode = PaintMode.Idle,
    val zoomInfo: Any? = null,
    val showPause: Boolean = false,
    val colorGroup: ColorGroupInfo? = null,
    val payInfo: List<Any?> = emptyList(),
    val rateNum: Int = 0,
    val progress: Int = 0,
    val consumed: Boolean = false,
    val hintsReady: Boolean = false,
    val showDebug: Boolean = false,
    val payType: Selection = Selection.None,
    val pageStatus: PageStatus = PageStatus.Loading,
    val colorCache: ColorCache? = null,
    val animate: Boolean = false,
    val colorGroups: List<ColorGroupInfo> = emptyList(),
    val totalHints: Int = 0,
    val activeDialog: Any? = null,
    val toggled: Boolean = false,
    val enabled: Boolean = true,
    val isScrollEnabled: Boolean = true,
    val colorPhase: ColorPhase = ColorPhase.Coloring,
    val isPainting: Boolean = true,
    val loadProgress: Int = 0,
    val saving: Boolean = false,
) : UiState {
    val loading: Boolean get() = pageStatus != PageStatus.LoadSuccess
    val hints: Int get() = totalHints
    val groups: List<ColorGroupInfo> get() = colorGroups
    val guideStep: GuideStep get() = payType
    val colorGroupInfo: ColorGroupInfo? get() = colorGroup

    companion object {
        /** The loaded picture: status, cache, groups, selection, hint total, progress and gift readiness. */
        fun copyWith(
            state: ComposeStateHolder, status: PageStatus, cache: ColorCache?, animate: Boolean,
            group: ColorGroupInfo?, groups: List<*>, totalHints: Int, progress: Int, hintsReady: Boolean,
            showPause: Boolean, activeDialog: Any?, @Suppress("UNUSED_PARAMETER") mask: Int,
        ): ComposeStateHolder = state.copy(
            pageStatus = status, colorCache = cache, animate = animate, colorGroup = group,
            colorGroups = groups.filterIsInstance<ColorGroupInfo>(), totalHints = totalHints, progress = progress,
            hintsReady = hintsReady, showPause = showPause, activeDialog = activeDialog, mode = PaintMode.Painting,
        )
    }
}

enum class PaintMode { Idle, Loading, Painting, Paused, Finished }

enum class PageStatus { Loading, LoadSuccess, LoadFailed }

/** The step of the colouring guide the user is at. */
enum class GuideStep { None, FirstSelectColor, NotSelectColor, ColorFilling, RepeatHint, HintArea, Finished }

typealias Selection = GuideStep
