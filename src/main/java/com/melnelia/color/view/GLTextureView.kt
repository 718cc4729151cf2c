/*
 * Hosts OpenGL rendering on a TextureView: the constructor installs a GLSurfaceListener on the
 * base view with this view as its Renderer. The four Renderer callbacks are empty here, for
 * subclasses such as ColorView to override. Render mode and frame rate are kept in fields and
 * forwarded to renderThread when one exists. The thread is quit when the view detaches or is
 * finalised.
 */
package com.melnelia.color.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import app.color.GLSurfaceListener
import app.color.Renderer
import app.render.GLThread
import app.render.TextureSink
import java.util.ArrayList

/**这是一个依附TextureView实现的OpenGL视图 */
open class GLTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), Renderer {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * setSurfaceTextureListener is overridden to store the listener here instead of replacing the
     * one installed on TextureView.
     */
    @JvmField
    var surfaceTextureListener: TextureView.SurfaceTextureListener? = null
    @JvmField
    var contextCreatedListener: TextureSink? = null
    var renderThread: GLThread? = null
    @JvmField
    var renderMode = DEFAULT_VALUE
    @JvmField
    val eventQueue = ArrayList<Any>()
    @JvmField
    var frameRate = 60

    init {
        super.setSurfaceTextureListener(GLSurfaceListener(this))
    }

    override fun onDrawFrame() {
    }

    override fun onSurfaceRecreated() {
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
    }

    override fun onSurfaceDestroyed() {
    }

    protected fun finalize() {
        val r = renderThread
        if (r != null) {
            if (r.isAlive) {
                r.quit()
            }
        }
        renderThread = null
    }

    /** 获取GL线程id */
    val gLThreadId: Long
        get() {
            return renderThread?.id ?: -1L
        }

    /** 获取渲染模式 */
    fun getRenderMode(): Int = renderThread?.renderMode ?: renderMode

    /**
     * Quits a live render thread before the base class detaches; the field is cleared either way.
     */
    override fun onDetachedFromWindow() {
        val r = renderThread
        if (r != null) {
            if (r.isAlive) {
                r.quit()
            }
        }
        renderThread = null
        super.onDetachedFromWindow()
    }

    /** 设置渲染帧率 */
    fun setFrameRate(fps: Int) {
        frameRate = fps
        renderThread?.setFps(fps)
    }

    /** 设置创建gl上下文监听器 */
    fun setOnCreateGLContextListener(listener: TextureSink?) {
        contextCreatedListener = listener
    }

    /** 设置渲染模式 */
    fun setRenderMode(mode: Int) {
        renderMode = mode
        renderThread?.setRenderMode(mode)
    }

    override fun setSurfaceTextureListener(listener: TextureView.SurfaceTextureListener?) {
        surfaceTextureListener = listener
    }
}
