package app.colordetail2

/** Where a DialogSurface places its content in the dialog window. */
enum class ContentPosition { TOP, CENTER, BOTTOM }
