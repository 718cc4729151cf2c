package colorkit

/** Told when the running fill animation of the canvas has ended. */
fun interface ColorAnimListener {
    fun onAnimationEnd()
}
