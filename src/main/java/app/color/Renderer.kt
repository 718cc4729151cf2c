package app.color

/** What the GL thread calls on its own thread: context (re)created, surface size, each frame, surface gone. */
interface Renderer {
    fun onSurfaceRecreated()
    fun onSurfaceChanged(width: Int, height: Int)
    fun onDrawFrame()
    fun onSurfaceDestroyed()
}
