package app.gesture

/** Whether the pointer is down on a press-scale clickable (see pressAwait). */
enum class PressState { Idle, Pressed }
