package surfaces

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay
import android.opengl.EGLSurface

/** Creates the window surface (a SurfaceTexture or Surface) the GL thread draws into; null on failure. */
class EglWindowSurfaceFactory(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun createWindowSurface(display: EGLDisplay, config: EGLConfig, surface: Any): EGLSurface? = try {
        EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
            ?.takeIf { it != EGL14.EGL_NO_SURFACE }
    } catch (e: IllegalArgumentException) {
        null
    }
}
