/*
 * Ties a GLTextureView's render thread to the lifetime of its SurfaceTexture. The thread is
 * created and started the first time a surface becomes available, reused with the new surface
 * after that, resized when the size changes, and stopped when the surface is destroyed. Each
 * callback ends by forwarding the event to the view's own surfaceTextureListener, if one is set.
 */
package app.color

import android.graphics.SurfaceTexture
import android.view.TextureView

import app.render.GLThreadBuilder
import app.render.ViewAction

import com.melnelia.color.view.GLTextureView

class GLSurfaceListener(private val glView: GLTextureView) : TextureView.SurfaceTextureListener{
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        var renderThread = glView.renderThread
        if (renderThread == null) {
            val builder = GLThreadBuilder()
            glView.renderMode
            builder.surface = surface
            builder.view = glView
            renderThread = builder.build()
            renderThread.sink = ViewAction(glView)
            renderThread.setFps(glView.frameRate)
            renderThread.name = "GLThread"
            renderThread.start()
            glView.renderThread=renderThread
            // A new thread is sized from the view's current width and height, not from the
            // callback arguments.
            val width = glView.width
            val height = glView.height
            glView.renderThread?.onResume()
            glView.renderThread?.resize(width, height)
            glView.renderThread?.requestRenderAndWait()
            // Hand over the runnables queued before the render thread existed
            if(glView.renderThread != null){
                for(runnable in glView.eventQueue){
                    if(glView.renderThread != null && runnable != null){
                        val thread = glView.renderThread ?: continue
                        synchronized(thread.lock) {
                            thread.eventQueue.add(runnable)
                            (thread.lock as? Object)?.notifyAll()
                        }
                    }
                }
                glView.eventQueue.clear()
            }
        } else {
            renderThread.setSurface(surface)
            glView.renderThread?.onResume()
            glView.renderThread?.resize(width, height)
            glView.renderThread?.requestRenderAndWait()
        }
        glView.surfaceTextureListener?.onSurfaceTextureAvailable(surface, width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val renderThread = glView.renderThread
        if(renderThread != null && renderThread.isAlive){
            renderThread.onPause()
            // Waits for the thread to exit before the reference is cleared, so the next time a
            // surface is available a fresh thread is built.
            renderThread.requestExitAndWait()
        }
        glView.renderThread = null
        glView.surfaceTextureListener?.onSurfaceTextureDestroyed(surface)
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        glView.renderThread?.resize(width, height)
        glView.renderThread?.requestRenderAndWait()
        glView.surfaceTextureListener?.onSurfaceTextureSizeChanged(surface, width, height)
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        glView.surfaceTextureListener?.onSurfaceTextureUpdated(surface)
    }
}
