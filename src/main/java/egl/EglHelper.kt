/*
 * Holds one GL thread's EGL objects and builds them in order. createContext initialises the
 * default display, picks a config and creates the context, and stores all three. createSurface
 * then reuses that display, config and context to make a window surface current, and it returns
 * false if createContext has not run. destroySurface unbinds and frees only the surface, and
 * leaves the display and context in place.
 */
package egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import contexts.EglContextFactory
import rendering.RenderContext
import surfaces.EglWindowSurfaceFactory

/** The GL thread's EGL state: display, config, context and window surface. */
class EglHelper {
    /**
     * These three must be set before createContext and createSurface, which dereference them with
     * !! and throw otherwise.
     */
    var configChooser: EglConfigChooser? = null
    var eglContextFactory: EglContextFactory? = null
    var eglWindowSurfaceFactory: EglWindowSurfaceFactory? = null
    var display: Any? = null
    var surface: Any? = null
    var context: Any? = null
    private var config: EGLConfig? = null

    /** Initialises the display and creates a context sharing with [shared]; throws when EGL fails. */
    fun createContext(shared: RenderContext, @Suppress("UNUSED_PARAMETER") preserve: Boolean): RenderContext {
        val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglDisplay == null || eglDisplay == EGL14.EGL_NO_DISPLAY) throw RuntimeException("eglGetDisplay failed")
        val version = IntArray(2)
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) throw RuntimeException("eglInitialize failed")
        display = eglDisplay
        // Kept so the window surface is later created with the same config as the context.
        val chosen = configChooser!!.chooseConfig(eglDisplay)
        config = chosen
        val eglContext = eglContextFactory!!.createContext(eglDisplay, chosen, shared.context)
        if (eglContext == EGL14.EGL_NO_CONTEXT) throw RuntimeException("eglCreateContext failed: " + EGL14.eglGetError())
        context = eglContext
        return RenderContext(eglContext)
    }

    /** Creates the window surface for [target] and makes it current; false when that fails. */
    fun createSurface(target: Any?): Boolean {
        val eglDisplay = display as EGLDisplay? ?: return false
        val chosen = config ?: return false
        // Frees any earlier surface first, so a failure below leaves no surface at all rather than
        // the old one.
        destroySurface()
        val eglSurface = target?.let { eglWindowSurfaceFactory!!.createWindowSurface(eglDisplay, chosen, it) } ?: return false
        surface = eglSurface
        if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, context as EGLContext)) {
            Log.w("EglHelper", "eglMakeCurrent failed: " + EGL14.eglGetError())
            return false
        }
        return true
    }

    fun destroySurface() {
        val eglDisplay = display as EGLDisplay? ?: return
        val eglSurface = surface as EGLSurface? ?: return
        // Releases the current binding before destroying, so the surface is no longer current on
        // this thread.
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(eglDisplay, eglSurface)
        surface = null
    }
}
