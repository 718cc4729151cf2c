package app.glsurface

/** What the video's scene pass tells its renderer: start over, and the last page has been drawn. */
interface SurfaceCallbacks {
    fun reset()
    fun signalEndOfInput()
}
