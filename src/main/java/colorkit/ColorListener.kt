package colorkit

/** What ColorView reports to the screen. Every method has an empty default, so a listener overrides only what it needs. */
interface ColorListener {
    /** Zoom or pan changed the page transform. */
    fun onTransformChanged() {}

    /** True when the zoomed page overflows the view. */
    fun onZoomStateChanged(zoomed: Boolean) {}

    fun onScrolled() {}

    /** A tap reached the view (before any region lookup). */
    fun onUpdate() {}

    /** A long press picked the colour under the finger (red = group). */
    fun onColorSelected(color: Int) {}

    /** A tap hit a region of the current group: [color] is its region-map colour, x/y the picture pixel. */
    fun onRegionRegistered(color: Int, x: Int, y: Int) {}

    /** The scene of the new data was set up on the GL thread. */
    fun onLoadSuccess() {}

    fun onError() {}
}
