package render

/** The view behind a ColorRenderer: asked for a frame whenever the scene changed, told when a new scene is ready. */
interface ViewportCallback {
    fun requestFrame()
    fun onSceneReady()
}
