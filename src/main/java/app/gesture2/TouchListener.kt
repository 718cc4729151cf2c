package app.gesture2

/** The view that TouchGestureState reports to (ColorView). */
interface TouchListener {
    fun onLongPress(x: Float, y: Float)
}
