package rendering

import android.opengl.EGL14
import android.opengl.EGLContext

/** An EGL context handed between the GL thread and its listeners; DEFAULT shares with no context. */
class RenderContext(val context: EGLContext) {
    companion object {
        val DEFAULT: RenderContextType by lazy { RenderContext(EGL14.EGL_NO_CONTEXT) }
    }
}

typealias RenderContextType = RenderContext
