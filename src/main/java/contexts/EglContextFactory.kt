package contexts

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay

/** Creates the OpenGL ES 2 context of the GL thread, sharing with [shared]. */
class EglContextFactory(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun createContext(display: EGLDisplay, config: EGLConfig, shared: EGLContext): EGLContext =
        EGL14.eglCreateContext(display, config, shared, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
}
