/*
 * Collects what a GLThread needs and fills in defaults for any EGL factory left unset before
 * constructing the thread. build requires a renderer and either a surface or a surface factory. A
 * missing config chooser gets a fixed attribute list, with the recordable pair inserted only when
 * requested. The built thread starts in render mode 0, drawing only on request.
 */
package app.render

import app.color.Renderer
import com.melnelia.color.view.GLTextureView
import contexts.EglContextFactory
import egl.EglConfigChooser
import rendering.RenderContext
import rendering.RenderContextType
import surfaces.EglWindowSurfaceFactory

class GLThreadBuilder {
    var renderer: Renderer? = null
    var surface: Any? = null
    var configChooser: EglConfigChooser? = null

    /** A view that renders for itself: it becomes the renderer when none was set. */
    var view: GLTextureView? = null
        set(value) {
            field = value
            if (renderer == null) renderer = value
        }

    /** Asks for a config that can feed a MediaCodec input surface (EGL_RECORDABLE_ANDROID). */
    var recordable = false
    var contextFactory: EglContextFactory? = null
    var surfaceFactory: EglWindowSurfaceFactory? = null
    /**
     * Fixed at the default and passed to the thread as its starting context.
     */
    val eglContextType: RenderContextType = RenderContext.DEFAULT
    var preserveEglContextOnPause = false

    fun build(): GLThread {
        // Setting `view` first also satisfies this, since its setter fills an unset renderer.
        val renderer = renderer ?: throw NullPointerException("renderer has not been set")
        if (surface == null && surfaceFactory == null) {
            throw NullPointerException("surface has not been set")
        }
        if (configChooser == null) {
            // RGBA 8888, 16-bit depth, no stencil
            val recordFlag = if (recordable) intArrayOf(0x3142, 1) else IntArray(0)
            configChooser = EglConfigChooser(intArrayOf(12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 16, 12326, 0) + recordFlag + 12344, 3)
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
            renderer,
            surface,
            preserveEglContextOnPause,
        ).apply {
            this.renderMode = 0
        }
    }
}
