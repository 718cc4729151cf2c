/*
 * Renders one cached coloring entry with OpenGL through three chained stages that all share one
 * `ColorEngine`. The mesh renderer takes the region bitmap texture, the scene renderer combines it
 * with an optional colored overlay, and the pipeline draws both outputs plus the origin texture
 * into the view. `onDrawFrame` keeps calling `loadCurrentPage` until `drawReady` is set. That
 * needs a playlist, a positive view size and textures that loaded. Surface changes and `reset`
 * clear the flag and release the stages, so they are rebuilt on the next load. Separately,
 * `loadNextPages` feeds playlist entries to the scene renderer in batches from a background
 * handler, re-posting itself until every entry is queued and updating `progress` as it goes.
 */
package app.tasks2

import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.SparseArray
import app.color.Renderer
import app.color.data.ColorCache
import app.color.data.ColorFileManager
import app.color.data.ColorType
import app.color.data.ColorMode
import app.glsurface.SurfaceCallbacks
import gl.GlUtils
import app.pipeline.ColorEngine
import app.pipeline.FrameResult
import app.pipeline.LaunchedProgressEffect
import app.pipeline.MeshRenderer
import app.pipeline.Pipeline
import app.pipeline.SceneRenderer
import app.recorder.VideoRecorder
import app.render.GLThread
import threading.BackgroundHandler
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min

class FrameRenderer : Renderer, LaunchedProgressEffect, SurfaceCallbacks {

    /**
     * Attaching a player switches it to render-on-demand and pushes the current `fps`. Changing
     * `fps` afterwards does not reach a player that is already set.
     */
    var player: GLThread? = null
        set(value) {
            field = value
            value?.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
            value?.setFps(fps)
        }
    var listener: RenderListener? = null

    // --- Texture handles ---
    private var textureId = 0
    /**
     * Holds the texture built from the region bitmap. `overlayTexture` stays 0 when there is no
     * colored image, and that 0 selects the single-texture paths in `loadCurrentPage`.
     */
    private var bitmapTexture = 0
    private var overlayTexture = 0

    // --- Bitmap dimensions ---
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    // --- State ---
    private var loaded = false
    @Volatile private var released = false
    private var currentIndex = 0
    var progress: Int = 0
        private set
    var playlist: ColorCache? = null
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * This flag is the gate between loading and drawing. It is set only after all three stages
     * have been given their textures.
     */
    private val drawReady = AtomicBoolean(false)
    /**
     * Starts true so the first successful draw runs the recorder restart once; `markDirty` re-arms
     * it.
     */
    private var needsRefresh = true

    private val engine: ColorEngine
    private val pipeline: Pipeline
    private val sceneRenderer: SceneRenderer
    private val meshRenderer: MeshRenderer = MeshRenderer().apply { callback = this@FrameRenderer }

    // --- Clear color ---
    private val clearColor = floatArrayOf(1f, 1f, 1f, 1f)
    var fps: Int = 30
    private var preloadCount = 2

    /**
     * Builds one engine and shares it between the pipeline and the scene renderer, so colors set
     * in `loadBitmap` reach both. The pipeline starts with its overlay pass disabled and blending
     * off, and is marked prepared right after `setup()`.
     */
    init {
        val e = ColorEngine()
        engine = e
        pipeline = Pipeline(e).apply {
            callback = this@FrameRenderer
            overlayPass.callback = this@FrameRenderer
        }
        sceneRenderer = SceneRenderer(e).apply {
            callback = this@FrameRenderer
            listener = this@FrameRenderer
        }

        pipeline.overlayPass.enabled = false
        pipeline.blending = false
        pipeline.setup()
        pipeline.prepared = true
        sceneRenderer.batchLimit = 548
    }

    /**
     * Does nothing until a player has been attached.
     */
    override fun requestRedraw() {
        player?.let { GLThread.requestRedraw(it) }
    }

    // =====================================================================
    //  Surface
    // =====================================================================

    override fun onSurfaceChanged(width: Int, height: Int) {
        // Records the new size and drops the GL state of all three stages, then tries to load
        // straight away. If there is no playlist yet, `onDrawFrame` retries later.
        viewWidth = width
        viewHeight = height
        drawReady.set(false)
        meshRenderer.release()
        sceneRenderer.release()
        pipeline.release()
        loadCurrentPage()
    }

    // =====================================================================
    //  Public API
    // =====================================================================

    /**
     * Releases all GL programs and clears the bitmap and view sizes.
     */
    override fun reset() {
        // Unlike `onSurfaceChanged`, this zeroes the view size, so `loadCurrentPage` returns early
        // until the next size arrives. Texture handles are kept here; `loadBitmap` deletes them on
        // the next load.
        drawReady.set(false)
        bitmapWidth = 0
        bitmapHeight = 0
        viewWidth = 0
        viewHeight = 0

        meshRenderer.release()
        sceneRenderer.release()
        pipeline.release()
    }

    override fun markDirty() {
        needsRefresh = true
    }

    /**
     * The pending page-loader callback is removed first, so no further batch runs. The GL thread
     * is paused and joined only if it is still alive.
     */
    fun release() {
        released = true
        progress = 0

        BackgroundHandler.removeCallbacks(pageLoader)

        player?.let { gl ->
            if (gl.isAlive) {
                gl.onPause()
                gl.requestExitAndWait()
            }
        }
        player = null
        listener = null
    }

    // =====================================================================
    //  GL Thread — draw
    // =====================================================================

    override fun onSurfaceRecreated() = reset()

    /**
     * Loading runs before the clear, so a load that succeeds is drawn in the same frame.
     */
    override fun onDrawFrame() {
        if (playlist != null && !drawReady.get()) {
            loadCurrentPage()
        }

        val c = clearColor
        GLES20.glClearColor(c[0], c[1], c[2], c[3])
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        if (playlist != null && drawReady.get()) {
            meshRenderer.draw()
            sceneRenderer.draw()
            pipeline.draw()

            // The flag is cleared before the callback, so each `markDirty` triggers at most one
            // restart.
            if (needsRefresh) {
                needsRefresh = false
                if (listener != null) {
                    val recorder = VideoRecorder.recordController
                    if (recorder != null) {
                        onRecorderReady(recorder)
                    }
                }
            }
        }
    }

    // Restarts page loading on the renderer used for recording
    private fun onRecorderReady(recorder: FrameRenderer) {
        // Acts on the recorder's renderer, not on this one: it resets that renderer's scene and
        // restarts its batch loading from index 0.
        val scene = recorder.sceneRenderer
        scene.pendingReset = true
        scene.reset()

        val playlistTyped = recorder.playlist ?: return
        val faces = synchronized(playlistTyped.lock) { playlistTyped.entries.toList() }

        // Locks the same monitor as the `@Synchronized` `loadNextPages`, so a posted batch cannot
        // run while these fields are reset.
        synchronized(recorder) {
            // Batch size scales with the entry count. For example, 168 entries give 168/21/4 = 2;
            // anything under 84 entries gives 0, which `max` raises to 1.
            recorder.preloadCount = max(faces.size / 21 / 4, 1)
            recorder.currentIndex = 0
            recorder.released = false
            recorder.loadNextPages()
        }
    }

    // =====================================================================
    //  Load & render bitmap
    // =====================================================================

    fun loadCurrentPage() {
        if (playlist == null) return
        // There is nothing to do once the stages are already set up, or before a positive view
        // size is known.
        if (drawReady.get() || viewWidth <= 0 || viewHeight <= 0) return

        val cached = playlist
        if (cached != null) {
            loadBitmap(cached)
        }
        // `loaded` is false when any texture load in `loadBitmap` failed.
        if (!loaded) return

        val bw = bitmapWidth
        val bh = bitmapHeight

        meshRenderer.setSize(bw, bh)
        meshRenderer.setTexture(bitmapTexture)
        val warpTex = meshRenderer.outputTexture
        // With no mesh output, `drawReady` stays false, so the next frame runs the whole load
        // again.
        if (warpTex == 0) {
            drawReady.set(false)
            FrameResult(true)
            return
        }

        sceneRenderer.setSize(bw, bh)
        if (overlayTexture != 0) {
            sceneRenderer.setTextures(bitmapTexture, overlayTexture)
        } else {
            sceneRenderer.colorType = ColorType.Normal
            sceneRenderer.setTextures(bitmapTexture)
        }
        val sceneTex = sceneRenderer.outputTexture
        // A missing scene output is treated like a failed texture load and aborts recording on the
        // listener.
        if (sceneTex <= 0) {
            drawReady.set(false)
            listener?.let { (it as VideoRecorder).abortRecording() }
            return
        }

        // Without an overlay texture the pipeline draws in Mono
        if (overlayTexture == 0) {
            pipeline.variant = ColorMode.Mono
        }

        // The pipeline needs both the view size for its viewport and the bitmap size for its
        // image.
        pipeline.setViewport(viewWidth, viewHeight)
        pipeline.setImageSize(bw, bh)
        if (overlayTexture != 0) {
            pipeline.setTextures(warpTex, sceneTex, textureId, overlayTexture)
        } else {
            pipeline.setTextures(warpTex, sceneTex, textureId)
        }
        drawReady.set(true)
    }

    private fun loadBitmap(cached: ColorCache) {
        val dataId = cached.dataId
        // Every load attempt allocates new textures, so the previous handles are deleted first.
        GlUtils.deleteTextures(textureId, bitmapTexture, overlayTexture)
        bitmapTexture = 0
        overlayTexture = 0

        // Throws if the cache has no `dataId`.
        textureId = GlUtils.loadTextureFromAsset(
            0, 126,
            ColorFileManager.getOriginPath(dataId!!), false
        )
        if (textureId == 0) {
            loaded = false
            listener?.let { (it as VideoRecorder).abortRecording() }
            return
        }

        val coloredPath = ColorFileManager.getColoredPath(dataId)
        // Any error while checking the file counts as "no colored image".
        val hasColored = !coloredPath.isNullOrEmpty() && try { File(coloredPath).exists() } catch (_: Throwable) { false }
        if (hasColored) {
            // The overlay is loaded only when the mode or the type is `Colored`. Otherwise
            // `overlayTexture` stays 0 and the `Normal`/`Mono` paths apply.
            if (cached.mode == ColorMode.Colored || cached.type == ColorType.Colored) {
                overlayTexture = GlUtils.loadTextureFromAsset(
                    0, 62,
                    ColorFileManager.getColoredPath(dataId), true
                )
            }
        }

        val regionPath = ColorFileManager.getRegionPath(dataId)
        // The region bitmap sets the size used by every stage. If decoding fails, the old sizes
        // remain, but `bitmapTexture` is 0 and loading aborts.
        val bitmap = BitmapFactory.decodeFile(regionPath)
        if (bitmap != null) {
            bitmapWidth = bitmap.width
            bitmapHeight = bitmap.height
            bitmapTexture = GlUtils.loadTexture(bitmap, 0, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, false)
        }
        if (bitmapTexture == 0) {
            loaded = false
            listener?.let { (it as VideoRecorder).abortRecording() }
            return
        }

        val entries = cached.detailData
        // Without detail data the engine still gets an empty group map, so setColors always runs.
        val colorMap = entries?.groupList ?: SparseArray()
        // Copies the entries under the cache's lock so the engine works on a stable list.
        val faces = synchronized(cached.lock) { cached.entries.toList() }
        engine.setColors(colorMap, faces)
        loaded = true
    }

    // =====================================================================
    //  Page loading
    // =====================================================================

    @Synchronized
    fun loadNextPages() {
        // Returns without re-posting when there is no playlist, which ends the loading chain.
        val cached = playlist ?: return
        val faces = synchronized(cached.lock) { cached.entries.toList() }

        val pages = ArrayList<Any?>()
        // Batch window. With currentIndex 0, preloadCount 2 and 10 entries, this queues 0..2 and
        // leaves currentIndex at 3, where the next batch (3..5) starts.
        val count = min(currentIndex + preloadCount + 1, faces.size)
        for (i in currentIndex until count) {
            pages.add(faces[i])
        }

        // With no entries, count is 0, so currentIndex is 0 and lastIndex -1, released becomes
        // true and nothing is queued.
        currentIndex = count

        val lastIndex = faces.size - 1
        // With 10 entries, this becomes true once `currentIndex` reaches 10, which stops further
        // posting.
        released = currentIndex > lastIndex

        if (pages.isNotEmpty()) {
            sceneRenderer.addPages(pages, true)
        }

        if (!released) {
            // Removing the pending callback first keeps at most one `pageLoader` queued.
            BackgroundHandler.removeCallbacks(pageLoader)
            BackgroundHandler.postDelayed(pageLoader, 118L)
        }

        // Guards against division by zero. Example: last queued index 4 of lastIndex 9 gives 44.
        if (lastIndex > 0) {
            // A single entry gives `lastIndex` 0, so this block is skipped and `progress` is not
            // updated.
            val pct = ((currentIndex - 1).toFloat() / lastIndex * 100).toInt()
            if (pct != progress) {
                progress = pct
            }
        }
    }

    /**
     * A single `Runnable` instance is kept so that `removeCallbacks` matches the one that was
     * posted.
     */
    private val pageLoader = Runnable { loadNextPages() }

    // =====================================================================
    //  Destroy
    // =====================================================================

    override fun onSurfaceDestroyed() {
    }

    override fun signalEndOfInput() {
        // End of input is signalled only after every entry has been queued and while a listener is
        // attached.
        if (released && listener != null) {
            val encoder = VideoRecorder.encoder
            if (encoder != null && encoder.configured) {
                // The `configured` flag is cleared before signalling, so the stream is ended at
                // most once. Exceptions from the codec are ignored.
                encoder.configured = false
                try { encoder.codec.signalEndOfInputStream() } catch (_: Exception) {}
            }
        }
    }

    /**
     * If the renderer is collected while its GL thread is still alive, that thread is asked to
     * exit and joined.
     */
    protected fun finalize() {
        val p = player
        if (p != null && p.isAlive) {
            p.requestExitAndWait()
        }
    }
}
