/*
 * Runs an EGL render loop on its own thread, steered by flags that other threads change while
 * holding `lock`. Callers such as onResume, onPause, resize, requestRenderAndWait and
 * requestExitAndWait set flags, notify, then wait in 400 ms slices until the loop's state catches
 * up. Each pass of renderLoop first decides under the lock whether to pause, create the context,
 * mark the window surface for creation or take a queued Runnable. Outside the lock it then creates
 * the surface, calls the renderer, swaps and sleeps to the frame interval. On exit or failure the
 * finally block releases the surface and context, and run sets finished.
 */
package app.render

import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.View
import app.color.Renderer
import android.util.Log
import com.melnelia.color.view.GLTextureView
import contexts.EglContextFactory
import egl.EglConfigChooser
import egl.EglHelper
import rendering.RenderContext
import surfaces.EglWindowSurfaceFactory
import threading.ThreadMonitor
import threading.notifyAll
import threading.wait
import kotlin.math.abs

/**
 * `surface` is handed to the helper whenever the window surface is created, and `eglContext` is
 * replaced by each context the helper creates.
 */
class GLThread(
    private val eglConfigChooser: EglConfigChooser,
    private val eglContextFactory: EglContextFactory,
    private val eglWindowSurfaceFactory: EglWindowSurfaceFactory,
    private var eglContext: RenderContext,
    private val renderer: Renderer,
    private var surface: Any?,
    private val preserveContext: Boolean,
) : Thread() {
    /**
     * Only a nonzero value is passed to eglPresentationTimeANDROID before the swap; requestRender
     * resets it to 0.
     */
    private var presentationTimeNs: Long = 0L
    private var eglHelper: EglHelper? = null
    var sink: ViewAction? = null
    private var surfaceChanged = false
    private var frameStartTime: Long = 0
    /**
     * Integer division makes this 16 ms, so the default pace is about 62 frames a second rather
     * than exactly 60.
     */
    private var frameIntervalMs = (1000 / 60).toLong()
    /**
     * Mode 1 keeps isRenderingContinuously true without requests; mode 0 draws only while
     * shouldRender is set. The setter notifies so a loop blocked in lock.wait re-evaluates.
     */
    var renderMode = 0
        @JvmName("applyRenderMode")
        set(value) {
            require(value in 0..1) { "unsupported render mode" }
            synchronized(lock) {
                field = value
                lock.notifyAll()
            }
        }
    /**
     * Bounds how long requestExitAndWait blocks before it interrupts the thread.
     */
    private val finishTimeoutMs = 2500L
    /**
     * Waiters wake at this interval to recheck finished and isAlive even if no notify arrives.
     */
    private val waitIntervalMs = 400L
    val lock = ThreadMonitor(25)
    /**
     * Volatile because the loop also reads it outside the lock, just before sleeping.
     */
    @Volatile
    private var exitRequested = false
    @Volatile
    private var finished = false
    /**
     * `running` is what callers want; `paused` is the loop's acknowledgement, which onPause and
     * onResume wait on.
     */
    private var running = false
    /**
     * Set when the window surface cannot be created or a swap fails; only the pause branch in
     * renderLoop clears it.
     */
    private var surfaceLost = false
    private var paused = false
    private var eglContextCreated = false
    private var eglSurfaceCreated = false
    /**
     * Set after the loop's attempt to create the window surface, whether or not it succeeded, so
     * onResume can stop waiting.
     */
    private var pauseAcknowledged = false
    private var width = 0
    private var height = 0
    private var shouldRender = true
    /**
     * renderPending and renderComplete form the handshake that lets requestRenderAndWait and
     * resize block until a frame has been swapped.
     */
    private var renderPending = false
    private var renderComplete = false
    private var sizeDirty = true
    /**
     * The loop removes at most one item per pass, before drawing, and casts it to Runnable.
     * renderLoop reads it only under `lock`, and adding an item does not notify, so a sleeping
     * loop sees it on its next wake.
     */
    val eventQueue = ArrayList<Any>()

    /**
     * The loop blocks whenever this is false; for example, after resize(0, 0) nothing is drawn
     * even in mode 1.
     */
    val isRenderingContinuously: Boolean
        get() = running && !surfaceLost && width > 0 && height > 0 && (shouldRender || renderMode == 1)

    fun requestRender() {
        presentationTimeNs = 0L
        synchronized(lock) {
            shouldRender = true
            lock.notifyAll()
        }
    }

    fun setFps(value: Int) = fps(value)

    fun setSurface(surface: Any) = surface(surface)

    fun setRenderMode(mode: Int) {
        renderMode = mode
    }

    /** Same as onResume and resize: the names the video recorder calls. */
    fun onSurfaceCreated() = onResume()

    fun onSurfaceChanged(width: Int, height: Int) = resize(width, height)

    /** Asks the loop to exit without waiting for it (the view is going away). */
    fun quit() {
        synchronized(lock) {
            exitRequested = true
            lock.notifyAll()
        }
    }

    /**
     * The value is clamped before dividing, so 0 cannot divide by zero: 200 becomes 120, giving 8
     * ms, and 1 becomes 5, giving 200 ms.
     */
    fun fps(value: Int) {
        frameIntervalMs = (1000 / value.coerceIn(5, 120)).toLong()
    }

    fun surface(surface: Any) {
        synchronized(lock) {
            // Identity comparison: passing the same object again does not make the loop rebuild
            // its window surface.
            if (this.surface !== surface) {
                surfaceChanged = true
            }
            this.surface = surface
        }
    }

    /**
     * Returns early on the loop thread itself, because waiting there would block the only thread
     * that can finish the frame. Otherwise sizeDirty makes the loop set renderPending, draw, and
     * set renderComplete at the start of the following pass, which ends this wait.
     */
    fun resize(width: Int, height: Int) {
        synchronized(lock) {
            this.width = width
            this.height = height
            sizeDirty = true
            shouldRender = true
            renderComplete = false
            if (Thread.currentThread() === this) return
            lock.notifyAll()
            while (!finished && !renderComplete && eglContextCreated && eglSurfaceCreated && isRenderingContinuously && isAlive) {
                id
                try {
                    lock.wait(waitIntervalMs)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * The elapsed time is taken with abs so a clock step backwards cannot stretch the wait. After
     * 2500 ms the thread is interrupted, which cuts short the loop's sleep; the volatile
     * exitRequested then makes it return.
     */
    fun requestExitAndWait() {
        synchronized(lock) {
            val startTime = System.currentTimeMillis()
            exitRequested = true
            lock.notifyAll()
            while (!finished && isAlive) {
                if (abs(System.currentTimeMillis() - startTime) > finishTimeoutMs) {
                    interrupt()
                    break
                }
                try {
                    lock.wait(waitIntervalMs)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Returns at once on the loop thread. Waiting also ends early if the loop stops rendering or
     * has no context or surface, so a return does not always mean a frame was drawn.
     */
    fun requestRenderAndWait() {
        synchronized(lock) {
            if (Thread.currentThread() === this) return
            renderPending = true
            shouldRender = true
            renderComplete = false
            lock.notifyAll()
            while (!finished && !renderComplete && eglContextCreated && eglSurfaceCreated && isRenderingContinuously && isAlive) {
                try {
                    lock.wait(waitIntervalMs)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Must run while `lock` is held, because it calls notifyAll. It terminates the display as well
     * as the context, leaving the helper with neither.
     */
    fun destroyEglContext() {
        if (eglContextCreated) {
            val helper = eglHelper
            if (helper != null) {
                val context = helper.context as EGLContext?
                if (context != null) {
                    val eglDisplay = helper.display as EGLDisplay?
                    if (!EGL14.eglDestroyContext(eglDisplay, context)) {
                        val message = "DefaultContextFactory display:$eglDisplay context: $context"
                        Log.w("GLThread", message + " eglDestroyContext error " + EGL14.eglGetError())
                    }
                    helper.context = null
                }
                val eglDisplay = helper.display as EGLDisplay?
                if (eglDisplay != null) {
                    EGL14.eglTerminate(eglDisplay)
                    helper.display = null
                }
            }
            eglContextCreated = false
            lock.notifyAll()
        }
    }

    /**
     * Clears the flag first so renderer.onSurfaceDestroyed and the helper's teardown run once per
     * created surface.
     */
    fun destroySurface() {
        if (eglSurfaceCreated) {
            eglSurfaceCreated = false
            renderer.onSurfaceDestroyed()
            eglHelper?.destroySurface()
        }
    }

    /**
     * Waits only while the loop is still paused and has not yet tried to create its window
     * surface.
     */
    fun onResume() {
        synchronized(lock) {
            id
            running = true
            pauseAcknowledged = false
            lock.notifyAll()
            while (paused && !pauseAcknowledged && !finished && isAlive) {
                try {
                    lock.wait(waitIntervalMs)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Waits until the loop sets paused, which also destroys the window surface; the context stays
     * unless a context loss was pending.
     */
    fun onPause() {
        synchronized(lock) {
            id
            running = false
            lock.notifyAll()
            while (!paused && !finished && isAlive) {
                try {
                    lock.wait(waitIntervalMs)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * finished is set on both the normal and the failing path, so every waiting caller stops
     * blocking; the error is logged, not rethrown.
     */
    override fun run() {
        name = "GLThread ${this.id}"
        id
        try {
            renderLoop()
        } catch (throwable: Throwable) {
            Log.e("GLThread", "render loop failed", throwable)
            synchronized(lock) {
                finished = true
                lock.notifyAll()
            }
            return
        }
        synchronized(lock) {
            finished = true
            lock.notifyAll()
        }
    }

    companion object {
        /**
         * Both helpers forward to the same instance method.
         */
        fun requestRender(thread: GLThread) = thread.requestRender()

        fun requestRedraw(thread: GLThread) = thread.requestRender()
    }

    @Synchronized
    override fun start() {
        super.start()
    }

    private fun renderLoop() {
        // A fresh helper is made per run, so no EGL state survives an earlier loop.
        val helper = EglHelper()
        helper.configChooser = eglConfigChooser
        helper.eglContextFactory = eglContextFactory
        helper.eglWindowSurfaceFactory = eglWindowSurfaceFactory
        eglHelper = helper
        eglContextCreated = false
        eglSurfaceCreated = false
        renderPending = false
        var hasContext = false
        var surfaceRestored = false
        var contextRestored = false
        var reloadResources = false
        var resized = false
        try {
            var renderRequested = false
            var recreateSurface = false
            var surfaceWidth = 0
            var surfaceHeight = 0
            while (true) {
                var event: Any? = null
                // An event run breaks out here, so the outer loop starts again with `event` reset
                // to null.
                while (true) {
                    synchronized(lock) {
                        while (true) {
                            if (exitRequested) {
                                return
                            }
                            if (eventQueue.isEmpty()) {
                                // Set after a swap reports context loss; tearing down both lets
                                // the code below create a new context and surface.
                                if (reloadResources) {
                                    destroySurface()
                                    destroyEglContext()
                                    reloadResources = false
                                }
                                if (!running && !paused) {
                                    id
                                    if (eglSurfaceCreated) {
                                        destroySurface()
                                    }
                                    paused = true
                                    surfaceLost = false
                                    lock.notifyAll()
                                }
                                if (running && paused) {
                                    id
                                    paused = false
                                    lock.notifyAll()
                                }
                                // Despite its name this flag marks that a requested frame was
                                // swapped, and it wakes requestRenderAndWait and resize.
                                if (recreateSurface) {
                                    id
                                    renderPending = false
                                    renderComplete = true
                                    lock.notifyAll()
                                    recreateSurface = false
                                }
                                // Waits without a timeout, relying on the setters' notifyAll to
                                // resume.
                                if (!isRenderingContinuously) {
                                    lock.wait()
                                    continue
                                }
                                if (!eglContextCreated) {
                                    try {
                                        // The previous context and preserveContext go to the
                                        // helper; the view's listener is posted to its own thread
                                        // so it does not run while `lock` is held.
                                        val context = eglHelper!!.createContext(eglContext, preserveContext)
                                        eglContext = context
                                        val action = sink
                                        if (action != null) {
                                            val textureView = action.view as GLTextureView
                                            textureView.post { textureView.contextCreatedListener?.onContextCreated(context) }
                                        }
                                    } catch (exception: RuntimeException) {
                                        // Wakes waiters before the exception ends the loop; run
                                        // then logs it and sets finished.
                                        lock.notifyAll()
                                        throw exception
                                    }
                                    eglContextCreated = true
                                    lock.notifyAll()
                                    hasContext = true
                                }
                                // The flag is set before the real window surface exists; creation
                                // happens outside the lock at the surfaceRestored step, and
                                // failure sets surfaceLost.
                                if (eglContextCreated && !eglSurfaceCreated) {
                                    eglSurfaceCreated = true
                                    surfaceRestored = true
                                    contextRestored = true
                                    resized = true
                                }
                                if (!eglSurfaceCreated) {
                                    lock.wait()
                                    continue
                                }
                                if (sizeDirty) {
                                    // Copies the size into locals so the renderer gets a
                                    // consistent pair after the lock is released.
                                    surfaceWidth = width
                                    surfaceHeight = height
                                    renderPending = true
                                    id
                                    sizeDirty = false
                                    surfaceRestored = true
                                    resized = true
                                }
                                if (surfaceChanged) {
                                    surfaceChanged = false
                                    surfaceRestored = true
                                }
                                // In mode 0 the next pass waits unless another request arrives.
                                shouldRender = false
                                lock.notifyAll()
                                if (renderPending) {
                                    renderRequested = true
                                }
                            } else {
                                event = eventQueue.removeAt(0)
                            }
                            break
                        }
                    }
                    if (event != null) {
                        (event as Runnable).run()
                        break
                    }
                    frameStartTime = System.currentTimeMillis()
                    if (surfaceRestored) {
                        // On failure surfaceRestored stays true, so creation is retried once
                        // rendering resumes.
                        if (!eglHelper!!.createSurface(surface)) {
                            synchronized(lock) {
                                pauseAcknowledged = true
                                surfaceLost = true
                                lock.notifyAll()
                            }
                            continue
                        }
                        synchronized(lock) {
                            pauseAcknowledged = true
                            lock.notifyAll()
                            surfaceRestored = false
                        }
                    }
                    if (contextRestored) {
                        contextRestored = false
                    }
                    // True only right after a new context, so onSurfaceRecreated runs once per
                    // context.
                    if (hasContext) {
                        renderer.onSurfaceRecreated()
                        hasContext = false
                    }
                    if (resized) {
                        renderer.onSurfaceChanged(surfaceWidth, surfaceHeight)
                        resized = false
                    }
                    renderer.onDrawFrame()
                    val presentationTime = eglHelper!!
                    val presentationValue = presentationTimeNs
                    if (presentationValue != 0L) {
                        EGLExt.eglPresentationTimeANDROID(presentationTime.display as EGLDisplay?, presentationTime.surface as EGLSurface?, presentationValue)
                    }
                    val swapper = eglHelper!!
                    // 12288 is EGL_SUCCESS, 12302 is EGL_CONTEXT_LOST
                    val swapError = if (!EGL14.eglSwapBuffers(swapper.display as EGLDisplay?, swapper.surface as EGLSurface?)) {
                        EGL14.eglGetError()
                    } else {
                        12288
                    }
                    // A lost context schedules a full rebuild, while any other error stops
                    // rendering until the next pause clears surfaceLost.
                    if (swapError != 12288) {
                        if (swapError != 12302) {
                            Log.w("GLThread", "eglSwapBuffers error $swapError")
                            synchronized(lock) {
                                surfaceLost = true
                                lock.notifyAll()
                            }
                        } else {
                            id
                            reloadResources = true
                        }
                    }
                    // Completion is reported on the next locked pass, so waiters return only after
                    // this swap.
                    if (renderRequested) {
                        recreateSurface = true
                        renderRequested = false
                    }
                    // Sleeps what is left of the interval: with 16 ms and a 10 ms frame it sleeps
                    // 6 ms; a 20 ms frame gives -4 and no sleep.
                    val elapsed = abs(System.currentTimeMillis() - frameStartTime)
                    var sleepMs = frameIntervalMs
                    val remaining = sleepMs - elapsed
                    if (remaining <= sleepMs) {
                        sleepMs = remaining
                    }
                    if (sleepMs > 0L && !exitRequested && !finished) {
                        try {
                            Thread.sleep(sleepMs)
                        } catch (sleepError: Throwable) {
                        }
                    }
                }
            }
        } finally {
            // Held because destroyEglContext notifies, which needs the monitor.
            synchronized(lock) {
                destroySurface()
                destroyEglContext()
            }
        }
    }
}
