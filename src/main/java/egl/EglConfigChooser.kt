/*
 * Adds an ES 2 requirement to the caller's attributes and returns EGL's first matching config, or
 * throws.
 */
package egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay

/** Picks the first EGL config matching [attributes] (an EGL_NONE-terminated list) that renders with ES 2. */
class EglConfigChooser(private val attributes: IntArray, @Suppress("UNUSED_PARAMETER") kind: Int) {
    fun chooseConfig(display: EGLDisplay): EGLConfig {
        // Strips the trailing EGL_NONE before appending, so [EGL_RED_SIZE, 8, EGL_NONE] becomes
        // [EGL_RED_SIZE, 8, EGL_RENDERABLE_TYPE, 4, EGL_NONE]; an empty array throws.
        val attribs = attributes.copyOfRange(0, attributes.size - 1) + intArrayOf(EGL14.EGL_RENDERABLE_TYPE, 4, EGL14.EGL_NONE)
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
            throw IllegalArgumentException("eglChooseConfig failed")
        }
        return configs[0]!!
    }
}
