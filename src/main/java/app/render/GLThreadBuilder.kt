package app.render

import app.color.Renderer
import com.android.billingclient.api.i0_2
import contexts.EglContextFactory
import rendering.RenderContext
import rendering.RenderContextType
import surfaces.EglWindowSurfaceFactory

/**
 * Only renderer plus a surface or surfaceFactory are required. Every other part gets a default in
 * build.
 */
class GLThreadBuilder {
    var renderer: Renderer? = null
    var surface: Any? = null
    var configChooser: i0_2? = null
    var contextFactory: EglContextFactory? = null
    var surfaceFactory: EglWindowSurfaceFactory? = null
    val eglContextType: RenderContextType = RenderContext.DEFAULT
    var preserveEglContextOnPause = false

    fun build(): GLThread {
        renderer ?: throw NullPointerException("renderer has not been set")
        if (surface == null && surfaceFactory == null) {
            throw NullPointerException("surface has not been set")
        }
        if (configChooser == null) {
            // RGBA 8888, 16-bit depth, no stencil
            configChooser = i0_2(intArrayOf(12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 16, 12326, 0, 12344), 3)
        }
        if (contextFactory == null) {
            contextFactory = EglContextFactory(21)
        }
        if (surfaceFactory == null) {
            surfaceFactory = EglWindowSurfaceFactory(20)
        }
        return GLThread(
            configChooser!!,
            contextFactory!!,
            surfaceFactory!!,
            eglContextType,
            renderer!!,
            surface,
            preserveEglContextOnPause,
        ).apply {
            // A new thread starts in mode 0. shouldRender starts true, so the first frame is drawn
            // without a request.
            this.renderMode = 0
        }
    }
}
