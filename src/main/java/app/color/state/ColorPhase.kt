package app.color.state

typealias ComposeStateHolder = paintstate.ComposeStateHolder

enum class ColorPhase { Coloring, ColorFinished }

/** The picture is finished and its finishing animation is over: the canvas takes the final capture. */
typealias ViewEvent = event.ColorEvent.CaptureRequested
