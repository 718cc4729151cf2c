package app.paint

/** Page-level actions of the colouring page's view model. */
enum class PaintAction { QUIT }
