package app.render

import rendering.RenderContext

/** Hears, on the view's thread, that the GL thread created its EGL context. */
fun interface TextureSink {
    fun onContextCreated(context: RenderContext)
}
