package app.color.state

import state.flow.UiEvent

typealias ComposeStateHolder = paintstate.ComposeStateHolder

enum class ColorPhase { Coloring, ColorFinished }

/** The picture is finished and its finishing animation is over. */
object ViewEvent : UiEvent
