package com.melnelia.color.bitmap.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

import gl.GLThread
import gl.GLViewCallbacks
import gl.MediaBrowserImpl

import glview.GLSurfaceTextureListener

/**
 * A TextureView whose OpenGL rendering runs on a separate GL thread.
 */
open class GLTextureView
/**
 * @param context the [Context] to which this [GLTextureView] belongs
 * @param attrSet the custom attributes defined in a layout file
 */
@JvmOverloads
constructor( context: Context, attrSet: AttributeSet? = null,  defType: Int = 0) : TextureView(context, attrSet, defType), GLViewCallbacks {

    private var surfaceTextureListener: SurfaceTextureListener? = null

    init {
        // Calls super directly because the override below only stores listeners; this keeps
        // GLSurfaceTextureListener registered on the TextureView.
        super.setSurfaceTextureListener(GLSurfaceTextureListener(this))
    }

    /**
     * The GL thread, or null when none is running.
     */
    var glThread: GLThread? = null

    @JvmField
     val pendingEvents: ArrayList<Runnable> = ArrayList()

    /**
     * The frame rate.
     */
    var frameRate = 60
        /**
         * Stores the frame rate and passes it on to the GL thread, if any.
         */
        set(value) {
            // Stored even without a GL thread, so the value is kept until one is set.
            field = value
            if (glThread != null) {
                this.glThread!!.frameRate = value
            }
        }

    private var onCreateGLContextListener: MediaBrowserImpl? = null

    /**
     * Empty method by default.
     */
    override fun onSurfaceCreated() {}

    /**
     * Empty method by default.
     *
     * @param width  the new width.
     * @param height the new height.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {}

    /**
     * Empty method by default.
     */
    override fun onDrawFrame() {}

    /**
     * Empty method by default.
     */
    override fun onSurfaceDestroyed() {

    }

    // Same shutdown as onDetachedFromWindow, for when the view is collected without detaching;
    // isAlive avoids waiting on a finished thread.
    protected fun finalize() {
        if (glThread != null && glThread!!.isAlive) {
            glThread!!.requestExitAndWait()
        }
        glThread = null
    }

    /**
     * The GL thread's render mode, or the requested one while no GL thread exists.
     */
    var renderMode: Int = 0
        get() = if (this.glThread != null) {
            this.glThread!!.renderMode
        } else {
            // Without a GL thread, returns the last requested mode, 0 until set.
            field
        }
        /**
         * Stores the requested render mode and passes it on to the GL thread, if any.
         */
        set(mode) {
            field = mode
            if (this.glThread != null) {
                this.glThread!!.renderMode = mode
            }
        }

    val gLThreadId: Long
        /**
         * If applicable, retrieves the current GLThread's ID.
         * Otherwise, returns -1.
         *
         * @return the GLThread's ID, or -1.
         */
        get() = if (this.glThread != null) {
            glThread!!.id
        } else -1

    /**
     * Stores the listener instead of replacing the view's own surface texture listener.
     *
     * @param surfaceTextureListener The listener to store. Can be null.
     */
    override fun setSurfaceTextureListener(surfaceTextureListener: SurfaceTextureListener?) {
        this.surfaceTextureListener = surfaceTextureListener
    }

    /**
     * Stops the GL thread, if it is alive, before detaching.
     */
    override fun onDetachedFromWindow() {
        // Blocks until the GL thread exits, so rendering has stopped before the view detaches.
        if (glThread != null && glThread!!.isAlive) {
            glThread!!.requestExitAndWait()
        }
        // With the reference cleared, gLThreadId reports -1 and the frameRate and renderMode
        // setters only store values.
        glThread = null
        super.onDetachedFromWindow()
    }

    /**
     * @param listener The listener to attach, or `null` to remove it.
     */
    fun setOnCreateGLContextListener(listener: MediaBrowserImpl?) {
        onCreateGLContextListener = listener
    }
}
