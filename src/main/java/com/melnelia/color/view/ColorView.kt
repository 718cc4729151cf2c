/*
 * Displays a colouring picture through an OpenGL renderer on a TextureView, and turns touches into
 * camera moves and fill requests. Setting a ColorCache hands it to the ColorRenderer's
 * sub-renderers and loads the region map that taps and long presses are tested against. On the GL
 * thread, onDrawFrame then builds the scene, runs queued tasks and draws the overlay, fill and
 * page. A single-finger drag pans, a two-finger move zooms, and a tap that neither moved nor
 * long-pressed launches a ColorFillAction on a background coroutine scope. Replay feeds the cached
 * entries to the fill renderer in batches posted on BackgroundHandler.
 */
package com.melnelia.color.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.opengl.GLES20
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.core.content.ContextCompat
import app.color.data.ColorCache
import app.color.data.ColorFileManager
import app.color.data.ColorItem
import coloring.HighlightSource
import app.color.data.HighlightStyle
import coloring.Region
import colorkit.ColorAnimListener
import colorkit.ColorListener
import colorkit.R
import colorkit.ReplayListener
import app.color.ColorFillAction
import app.color.ColorViewTask
import colorview.ReplayAnimListener
import app.gesture2.TouchGestureState
import app.gesture2.TouchListener
import app.render.GLThread
import gl.GlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import jp.CommonHelpers
import render.AnimEndListener
import render.BounceBackUpdateListener
import render.ColorRenderer
import render.FractionHolder
import render.RendererTask
import render.ResetScaleUpdateListener
import render.ScaleTask
import render.TranslateTask
import render.ViewportCallback
import threading.BackgroundHandler
import kotlin.math.abs
import kotlin.math.sqrt

/** 用于绘制[ColorCache] */
class ColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GLTextureView(context, attrs, defStyleAttr),
    TouchListener,
    ViewportCallback {

    /**
     * Created by launchInScope while the view is attached; cancelled and set to null on detach.
     */
    var scope: CoroutineScope? = null

    companion object {
        const val DEFAULT_VALUE2 = 0
    }

    /**
     * Null until setColoringData runs; the replay, tap and zoom helpers all read from it.
     */
    var coloringData: ColorCache? = null//缓存的原始上色数据 用来控制回放
    /**
     * Java callers see this as getRegionMap and setRegionMap. It is decoded from the region file
     * in setColoringData and set to null during replay and on detach, which turns off taps and
     * long presses.
     */
    @get:JvmName("getRegionMap") @set:JvmName("setRegionMap")
    var bitmap: Bitmap? = null

    private var isReplaying = false
    private var isReplayFinished = false //回放结束
    private var replayingPercent = 0 //回放百分比
    /**
     * Index of the last cache entry handed to the fill renderer; the next batch starts at this
     * index.
     */
    private var replayIndex: Int = 0
    /**
     * Last group passed to setCurColorGroup; a tap also passes it to ColorFillAction.
     */
    private var curcolorgroup = DEFAULT_VALUE
    /**
     * Recomputed by startReplay; each batch carries replayStep + 1 entries.
     */
    private var replayStep = 10
    /**
     * setReplayTotalDuration never lets this go below 1000, so the frame count in startReplay
     * stays at least 1.
     */
    private var replayTotalDuration = 6000
    private var colorListener: ColorListener? = null
    private var replayingListener: ReplayListener? = null
    /**
     * When false, onTouchEvent falls back to the default TextureView handling.
     */
    private var gestureEnabled = true

    val listener: ColorListener? get() = colorListener

    fun setListener(listener: ColorListener) {
        this.colorListener = listener
    }

    fun setReplayListener(replayListener: ReplayListener?) {
        this.replayingListener = replayListener
    }

    /**
     * Its listener is this view, and onTouchEvent casts that listener back to ColorView.
     */
    private val gestureHandler = TouchGestureState(context).apply { this.listener = this@ColorView }
    val renderer = ColorRenderer(context, this)

    /**
     * Writes the resource background colour into both the clear colour and the page background
     * before any surface exists, then sets render mode 0 and 60 fps on the base view.
     */
    init {
        isClickable = true
        val color = ContextCompat.getColor(getContext(), R.color.color_view_background_color)
        GlUtils.writeColorRgba(renderer.clearColor, color)
        GlUtils.writeColorRgba(renderer.pageRenderer.backgroundColor, color)
        renderer.notifyChanged()
        setRenderMode(0)
        setFrameRate(60)
    }

    /**
     * Runs block on a Default-dispatcher scope, creating a new one only while attached and only if
     * the old one is missing or cancelled. After detach the scope is null, so the block is
     * dropped.
     */
    private fun launchInScope(block: () -> Unit) {
        if (isAttachedToWindow) {
            val currentScope = scope
            if (currentScope == null || !currentScope.isActive) {
                scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
            }
        }
        scope?.launch { block() }
    }

    /**
     * When readback is unavailable it is switched off. Otherwise a new capture is armed, and force
     * lets it run even while the fill or camera animates or a finger is down (see onDrawFrame).
     */
    fun refreshColorReadback(force: Boolean = false) {
        val readback = renderer.pixelReadback
        if (!readback.available) {
            readback.forced = false
            readback.enabled = false
        } else {
            readback.finished = false
            readback.forced = force
            readback.enabled = true
        }
        renderer.notifyChanged()
    }

    /**
     * Returns the camera to baseScale. With animate, a 550 ms animator drives
     * ResetScaleUpdateListener from the current scale and centre, and the page's animEndTask is
     * reposted at 650 ms. Without animate, the camera, and the shadow camera when enabled, are
     * scaled around the view centre at once.
     */
    fun resetScale(animate: Boolean) {
        val page = renderer.pageRenderer
        if (animate) {
            page.animating = true
            val transform = page.cameraTransform
            val scaleX = transform.scaleX()
            val scaleY = transform.scaleY()
            val baseScale = page.baseScale
            val centerX = transform.centerX()
            val centerY = transform.centerY()
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 550L
                addUpdateListener(
                    ResetScaleUpdateListener(
                        scaleX,
                        scaleX - baseScale,
                        scaleY,
                        scaleY - baseScale,
                        centerX,
                        centerY,
                        page
                    )
                )
                addListener(AnimEndListener(page, 1))
                start()
            }
            val task = page.animEndTask
            BackgroundHandler.removeCallbacks(task)
            BackgroundHandler.postDelayed(task, 550L + 100)
        } else {
            val pivotX = page.viewWidth / 2f
            val pivotY = page.viewHeight / 2f
            val baseScale = page.baseScale
            page.cameraTransform.setScale(baseScale, baseScale, pivotX, pivotY, true)
            val shadowPivotX = page.viewWidth / 2f
            val shadowPivotY = page.viewHeight / 2f
            val shadow = page.shadowRenderer
            if (shadow.enabled) {
                val shadowScale = page.baseScale
                shadow.camera.setScale(shadowScale, shadowScale, shadowPivotX, shadowPivotY, true)
            }
        }
        page.invalidate()
        colorListener?.onTransformChanged()
    }

    fun setReplayTotalDuration(duration: Int) {
        replayTotalDuration = duration
        // Clamped, so 500 becomes 1000.
        if (replayTotalDuration < 1000) replayTotalDuration = 1000
    }

    /**
     * Repeating the current group does nothing. Otherwise the overlay's selected level is the
     * group divided by 255, so 51 gives 0.2.
     */
    fun setCurColorGroup(curColorGroup: Int) {
        if (curColorGroup == curcolorgroup) return
        curcolorgroup = curColorGroup
        val overlay = renderer.overlayRenderer
        overlay.selectedLevel = curColorGroup / 255f
        overlay.invalidate()
        renderer.notifyChanged()
    }

    fun setRenderBackgroundColor(color: Int) {
        GlUtils.writeColorRgba(renderer.clearColor, color)
        GlUtils.writeColorRgba(renderer.pageRenderer.backgroundColor, color)
        renderer.notifyChanged()
    }

    fun setColorAnimListener(listener: ColorAnimListener?) {
        renderer.colorAnimListener = listener
    }

    /**
     * A rebuild also sets resetRequested, so the next drawn frame posts RendererTask 3 to the main
     * handler.
     */
    fun setColoringData(coloringData: ColorCache, showFilled: Boolean) {
        this.coloringData = coloringData
        val initialized = renderer.initialized
        // Showing the filled picture stops a replay: its pending step is dropped.
        val stopReplay = showFilled && isReplaying
        if (stopReplay) { isReplaying = false; BackgroundHandler.removeCallbacks(replayRunnable) }
        // The renderer is rebuilt only for new data, an uninitialised scene or a stopped replay.
        if (coloringData != renderer.coloringData || !initialized.get() || stopReplay) {
            renderer.resetRequested = true
            renderer.coloringData = coloringData
            renderer.pixelReadback.data = coloringData
            renderer.fillRenderer.setData(coloringData, showFilled)
            val page = renderer.pageRenderer
            page.pageInfo = coloringData.detailData
            page.invalidate()
            renderer.refreshShadows()
            // The region map is what taps are tested against.
            bitmap = coloringData.dataId?.let { BitmapFactory.decodeFile(ColorFileManager.getRegionPath(it)) }
            // Cleared so that the next onDrawFrame rebuilds the scene with setupScene.
            initialized.set(false)
            renderer.notifyChanged()
        }
    }

    /**
     * isReplaying is set before setColoringData, so that call does not stop the replay. The region
     * map is then dropped, so taps and long presses do nothing while replaying.
     */
    fun setReplayData(coloringData: ColorCache) {
        isReplaying = true
        setColoringData(coloringData, false)
        bitmap = null
    }

    /**
     * Sizes the batches so all entries are fed within about a quarter of the frame count. With the
     * default 6000, the frame count is 6000 / 548 = 10, and 400 entries give a step of 400 / 10 /
     * 4 = 10. Without data, only the anim listener and the start callback are set.
     */
    fun startReplay() {
        val data = coloringData
        if (data != null) {
            val fill = renderer.fillRenderer
            fill.replaying = true
            fill.invalidate()
            val list = data.entries.toList()
            val frameCount = replayTotalDuration / 548
            replayStep = Math.max(list.size / frameCount / 4, 1)
            replayIndex = 0
            isReplayFinished = false
            advanceReplay()
        }
        setColorAnimListener(ReplayAnimListener(this))
        replayingListener?.onReplayStart()
    }

    override fun onSurfaceRecreated() {
        gLThreadId
        // 强制重新初始化
        renderer.resetRequested = true
    }

    /**
     * Stores the new size and, if reapplyOnResize is set, re-adds every cached entry to the fill
     * renderer. It then releases each sub-renderer and builds the scene again for this surface.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
        gLThreadId
        renderer.surfaceWidth = width
        renderer.surfaceHeight = height
        val data = renderer.coloringData
        val fill = renderer.fillRenderer
        if (data != null && renderer.reapplyOnResize) {
            fill.addEntries(data.entries.toList(), false)
        }
        renderer.initialized.set(false)
        renderer.overlayRenderer.release()
        renderer.pixelReadback.release()
        fill.release()
        renderer.pageRenderer.release()
        renderer.setupScene()
    }

    /**
     * Clears the grid and surface sizes and releases the GL resources. initialized stays false
     * until a new surface lets onDrawFrame call setupScene.
     */
    override fun onSurfaceDestroyed() {
        renderer.gridCols = 0
        renderer.gridRows = 0
        renderer.surfaceWidth = 0
        renderer.surfaceHeight = 0
        renderer.initialized.set(false)
        renderer.overlayRenderer.release()
        renderer.pixelReadback.release()
        renderer.fillRenderer.release()
        renderer.pageRenderer.release()
        setColorAnimListener(null)
    }

    /**
     * Each frame on the GL thread builds the scene if needed, clears, drains queued tasks and
     * draws the overlay, fill and page in that order. It may then capture pixels and report a
     * pending reset.
     */
    override fun onDrawFrame() {
        if (renderer.coloringData != null && !renderer.initialized.get()) {
            renderer.setupScene()
        }
        val clearColor = renderer.clearColor
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3])
        GLES20.glClear(16640)
        if (renderer.coloringData != null && renderer.initialized.get()) {
            // 执行排队到GL线程的任务
            var task: Runnable?
            do {
                // Each task is taken under the queue lock but run outside it, so other threads can
                // enqueue while a task runs. The loop ends when poll returns null.
                task = synchronized(renderer.taskQueue) {
                    renderer.taskQueue.poll()
                }
                task?.run()
            } while (task != null)
            renderer.overlayRenderer.draw()
            renderer.fillRenderer.draw()
            renderer.pageRenderer.draw()
            val readback = renderer.pixelReadback
            // A capture waits for a quiet frame: no fill animation, no camera animation and no
            // finger down, unless the readback was forced.
            if (readback.enabled && (readback.forced || !renderer.fillRenderer.isAnimating() && !renderer.pageRenderer.animating && !renderer.touchActive)) {
                if (readback.available && readback.enabled) {
                    val data = readback.data
                    if (data != null && data.detailData != null) {
                        // The readback target is set up only when it is not yet prepared.
                        if (!readback.prepared) {
                            readback.setup(readback.targetWidth, readback.targetHeight)
                        }
                        readback.capture()
                    }
                }
            }
            // Set by setColoringData and onSurfaceRecreated, and reported once per request.
            if (renderer.resetRequested) {
                renderer.resetRequested = false
                renderer.mainHandler.post(RendererTask(renderer, 3))
            }
        }
    }

    /**
     * A single instance is posted and removed, so removeCallbacks in setColoringData,
     * advanceReplay and onDetachedFromWindow cancels the pending replay step.
     */
    private val replayRunnable: ColorViewTask = ColorViewTask(this, 0)

    fun getReplayingPercent(): Int = replayingPercent

    /**
     * Cancels pending background work and the replay step, and resets the percentage to 0, before
     * the base class quits the GL thread.
     */
    override fun onDetachedFromWindow() {
        try {
            scope?.cancel(null)
        } catch (_: Throwable) {
        }
        scope = null
        bitmap = null

        isReplayFinished = true
        replayingPercent = 0
        BackgroundHandler.removeCallbacks(replayRunnable)
        setColorAnimListener(null)
        super.onDetachedFromWindow()
    }

    /**
     * Applies the next batch of cached entries and posts replayRunnable 118 ms later while entries
     * remain. With 50 entries and a step of 3, the first call applies indices 0 to 3 and leaves
     * replayIndex at 3. The next call applies 3 to 6, starting at the entry that ended the
     * previous batch.
     */
    fun advanceReplay() {
        val data = coloringData ?: return
        val list = data.entries.toList()

        val nextList = ArrayList<ColorItem>()
        var originalSize = 1
        // Only an empty cache makes this 0, because replayIndex is never negative and the sum adds
        // at least 1.
        val replayCount = Math.min(replayIndex + replayStep + originalSize, list.size)
        if (replayCount <= 0) {
            isReplayFinished = true
            replayingPercent = 100
            replayingListener?.onReplayProgress(replayingPercent)
            return
        }
        var mReplayingIndex = replayIndex
        if (mReplayingIndex < 0) {
            mReplayingIndex = 0
        }
        var index = mReplayingIndex
        while (index < replayCount) {
            nextList.add(list[index])
            index++
        }
        replayIndex = replayCount - 1
        // Finished once the last index, size - 1, has been applied.
        isReplayFinished = replayIndex >= list.size - 1

        val regionMeta = renderer.fillRenderer
        if (nextList.isNotEmpty()) {
            regionMeta.addEntries(nextList, true)
            renderer.notifyChanged()
        }

        if (!isReplayFinished) {
            BackgroundHandler.removeCallbacks(replayRunnable)
            BackgroundHandler.postDelayed(replayRunnable, 118L)
        }

        // The percent is replayIndex over size - 1: index 24 of 50 entries gives 24 / 49, reported
        // as 48. A single-entry cache reports nothing here.
        originalSize = list.size - 1
        if (originalSize > 0) {
            replayingPercent = ((replayIndex / originalSize.toFloat()) * 100).toInt()
            replayingListener?.onReplayProgress(replayingPercent)
        }
    }

    fun setCategoryId(categoryId: String?) {
        renderer.pixelReadback.sceneId = categoryId
    }

    fun setEnableGesture(enable: Boolean) {
        gestureEnabled = enable
    }

    fun setShadowType(shadowType: HighlightStyle) {
        renderer.shadowType = shadowType
        renderer.refreshShadows()
    }

    fun setColorSource(source: HighlightSource) {
        renderer.pixelReadback.source = source
    }

    /**
     * Scales to an absolute value about the view centre, then restores the previous centre. The
     * shadow camera is rescaled only when enabled but is always recentred, and the page bounds are
     * recomputed.
     */
    fun setScale(scale: Float) {
        val page = renderer.pageRenderer
        val transform = page.cameraTransform
        val centerX = transform.centerX()
        val centerY = transform.centerY()
        val pivotX = page.viewWidth / 2f
        val pivotY = page.viewHeight / 2f
        page.cameraTransform.setScale(scale, scale, pivotX, pivotY, true)
        transform.setCenter(centerX, centerY)
        val shadowPivotX = page.viewWidth / 2f
        val shadowPivotY = page.viewHeight / 2f
        val shadow = page.shadowRenderer
        if (shadow.enabled) {
            shadow.camera.setScale(scale, scale, shadowPivotX, shadowPivotY, true)
        }
        shadow.setCenter(centerX, centerY)
        page.updateBounds()
        page.invalidate()
    }

    /**
     * Maps the first open region from grid coordinates into the camera rectangle. With rect left
     * 100, width 800 and 401 grid columns, a centreX of 200 gives x = 100 + 800 * 200 / 400 = 500.
     * Returns null when there is no data, no open region or no Region in the sort cache.
     */
    fun getNextRegionPosition(): androidx.compose.ui.geometry.Offset? {
        val entry = coloringData?.currentEntry ?: return null
        val nextRegionIds = entry.remainingRegions.toList()
        if (nextRegionIds.isEmpty()) return null
        val nextRegionId = nextRegionIds[0]

        val r = renderer.sortCache.type as SparseArray<*>
        val region = r.get(nextRegionId) as Region? ?: return null

        val renderWidth = renderer.pageRenderer.cameraTransform.rect
        val w = (renderWidth.width()) * (region.centerX / (renderer.gridCols - 1f))
        val h = (renderWidth.height()) * (region.centerY / (renderer.gridRows - 1f))
        val x = renderWidth.left + w
        val y = renderWidth.top + h
        return androidx.compose.ui.geometry.Offset(x, y)
    }

    /**
     * Wakes the render thread; does nothing before the thread exists.
     */
    override fun requestFrame() {
        renderThread?.let { GLThread.requestRender(it) }
    }

    override fun onSceneReady() {
        colorListener?.onLoadSuccess()
    }

    /** The page is fitted to the view's size here, so taps map to picture pixels before any GL surface exists. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        renderer.pageRenderer.setViewSize(w.toFloat(), h.toFloat())
        renderer.notifyChanged()
    }

    /**
     * A long press picks the colour under the finger, unless it is no region, a finished colour or
     * the current group already.
     */
    override fun onLongPress(x: Float, y: Float) {
        // Long presses need the region map, which is null during replay and after detach.
        val map = bitmap ?: return
        val point = ColorRenderer.toPixelPoint(renderer, x, y)
        // Points outside the region map are ignored.
        if (point.x < 0 || point.y < 0 || point.x >= map.width || point.y >= map.height) return
        val color = map.getPixel(point.x, point.y)
        // Outlines and background carry no region (green and blue 0).
        if (color and 0xFFFF == 0) return
        val data = coloringData
        // The current entry's groupIndex is compared with the pixel's red channel.
        if (data != null && (data.containsColor(color) || data.currentEntry?.groupIndex == Color.red(color))) return
        colorListener?.onColorSelected(color)
    }

    /**
     * Animates the camera (550 ms) onto the next open region of the current group: the region
     * comes to the view centre, scaled so it spans about a third of the page's fitted size.
     */
    fun zoomToNextRegion() {
        val entry = coloringData?.currentEntry ?: return
        val cell = coloringData?.detailData?.colorList?.get(entry.remainingRegions.firstOrNull() ?: return) ?: return
        val start = getNextRegionPosition() ?: return
        val page = renderer.pageRenderer
        val camera = page.cameraTransform
        val info = page.pageInfo ?: return
        // Takes the larger share of the page that the region's box covers. A 100 px wide box on a
        // 1000 px page gives 0.1, so endScale is 3.3 times baseScale. A box covering half the page
        // would ask for 0.66 and is clamped up to baseScale.
        val fraction = maxOf((cell.right - cell.left + 1f) / info.width, (cell.bottom - cell.top + 1f) / info.height)
        val startScale = camera.scaleX()
        val endScale = (page.baseScale * 0.33f / fraction).coerceIn(page.baseScale, page.baseScale * 10f)
        page.animating = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 550L
            addUpdateListener {
                val f = it.animatedValue as Float
                val s = startScale + (endScale - startScale) * f
                camera.setScale(s, s, page.viewWidth / 2f, page.viewHeight / 2f, true)
                // Screen position of the region centre at scale s. The offset moves it along a
                // straight line from start (f = 0) to the view centre (f = 1).
                val x = camera.rect.left + s * cell.centerX
                val y = camera.rect.top + s * cell.centerY
                camera.offset(start.x + (page.viewWidth / 2f - start.x) * f - x, start.y + (page.viewHeight / 2f - start.y) * f - y)
                page.invalidate()
            }
            addListener(AnimEndListener(page, 1))
            start()
        }
        // Called right after the animator starts, not when it ends.
        colorListener?.onTransformChanged()
    }

    fun getTextureTransformedRect(): RectF =
        renderer.pageRenderer.cameraTransform.rect

    /**
     * Unless gestures are off, every event is consumed and followed by a render request. The first
     * when updates the pan and zoom state. The second tracks touchActive and, on release, springs
     * the picture back into view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!gestureEnabled) {
            return super.onTouchEvent(event)
        }

        val gesture = gestureHandler
        val last = gesture.lastPoint
        when (event.action) {
            MotionEvent.ACTION_MOVE -> run move@{
                val pointerCount = event.pointerCount
                if (gesture.maxPointers > 0) {
                    if (pointerCount >= 2) {
                        val x = event.getX(0)
                        val x1 = event.getX(1)
                        val y = event.getY(0)
                        val y1 = event.getY(1)
                        val spanX = x - x1
                        val spanY = y - y1
                        val span = sqrt(spanY * spanY + spanX * spanX)
                        val half = 2f
                        val focusX = (x + x1) / half
                        val focusY = (y + y1) / half
                        // A pinch starts only once the midpoint moves, or the span changes, by
                        // more than 5 px. Once zooming, every move is applied.
                        if (!gesture.zooming) {
                            val moveX = last.x - focusX
                            val moveY = last.y - focusY
                            if (!(sqrt(moveY * moveY + moveX * moveX) > 5.0f) &&
                                !(abs(span - gesture.lastSpan) > 5.0f)
                            ) {
                                return@move
                            }
                        }
                        gesture.zooming = true
                        gesture.moved = true
                        // The span ratio scales the picture: fingers moving from 200 px to 220 px
                        // apart scale it by 1.1.
                        val ratio = span / gesture.lastSpan
                        val listener = gesture.listener
                        if (listener != null) {
                            val view = listener as ColorView
                            val page = view.renderer.pageRenderer
                            if (page.instant) {
                                // The immediate path gets the focus y measured from the bottom of
                                // the view, while the queued ScaleTask gets focusY unchanged.
                                page.scaleBy(ratio, ratio, focusX, page.viewHeight - focusY - 1)
                            } else {
                                page.queueEvent(ScaleTask(page, focusY, ratio, ratio, focusX))
                            }
                            page.invalidate()
                            val rect = view.renderer.pageRenderer.cameraTransform.rect
                            // Reports a zoomed state while the picture is larger than the view in
                            // either dimension.
                            if (!(rect.width() > view.width) && !(rect.height() > view.height)) {
                                view.colorListener?.onZoomStateChanged(false)
                            } else {
                                view.colorListener?.onZoomStateChanged(true)
                            }
                            view.colorListener?.onTransformChanged()
                        }
                        gesture.lastSpan = span
                    } else {
                        val x = event.x
                        val y = event.y
                        // The delta is previous minus current, so dragging right gives a negative
                        // dx.
                        val dx = last.x - x
                        val dy = last.y - y
                        // Panning starts only after the finger leaves the touch slop; after that,
                        // every move is applied.
                        if (!gesture.moved) {
                            val slop = gesture.touchSlop
                            if (!(abs(dx) > slop) && !(abs(dy) > slop)) {
                                return@move
                            }
                        }
                        gesture.moved = true
                        val listener = gesture.listener
                        if (listener != null) {
                            val view = listener as ColorView
                            val page = view.renderer.pageRenderer
                            if (page.instant) {
                                page.translateBy(dx, dy)
                            } else {
                                page.queueEvent(TranslateTask(page, dx, dy))
                            }
                            page.invalidate()
                            view.colorListener?.onScrolled()
                        }
                        // The anchor advances only after a pan is applied, so movement below the
                        // slop accumulates until it crosses it.
                        last.set(x, y)
                    }
                    // 995 为延迟检测消息，发生移动或缩放后取消
                    gesture.handler.removeMessages(995)
                }
            }

            // maxPointers records the most fingers seen in this gesture. A second finger cancels
            // the pending 995 message, while a first finger arms it after 602 ms.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN,
            261,
                -> {
                val pointerCount = event.pointerCount
                gesture.maxPointers = Math.max(gesture.maxPointers, pointerCount)
                if (pointerCount >= 2) {
                    val x = event.getX(0)
                    val x1 = event.getX(1)
                    val y = event.getY(0)
                    val y1 = event.getY(1)
                    val spanX = x - x1
                    val spanY = y - y1
                    gesture.lastSpan = sqrt(spanY * spanY + spanX * spanX)
                    val half = 2f
                    last.set((x + x1) / half, (y + y1) / half)
                    gesture.handler.removeMessages(995)
                } else {
                    last.set(event.x, event.y)
                    gesture.longPressed = false
                    gesture.handler.sendEmptyMessageDelayed(995, 602L)
                }
            }

            // A lift after panning or zooming only updates state. When one of two zooming fingers
            // lifts, the anchor moves to the remaining finger so a following pan does not leap.
            // Zooming ends below three pointers, and all state resets when the last finger lifts.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            262,
                -> run up@{
                val pointerCount = event.pointerCount
                gesture.handler.removeMessages(995)
                if (gesture.maxPointers > 0) {
                    val zooming = gesture.zooming
                    if (zooming || gesture.moved) {
                        if (zooming && pointerCount == 2) {
                            gesture.moved = true
                            if (event.actionIndex == 1) {
                                last.set(event.getX(0), event.getY(0))
                            } else {
                                last.set(event.getX(1), event.getY(1))
                            }
                        }
                        if (pointerCount < 3) {
                            gesture.zooming = false
                        }
                        if (pointerCount < 2) {
                            gesture.moved = false
                            gesture.maxPointers = 0
                        }
                        return@up
                    }
                }
                // A single finger that neither moved nor long-pressed counts as a tap.
                if (pointerCount == 1) {
                    gesture.maxPointers = 0
                    if (!gesture.longPressed && !gesture.moved) {
                        val listener = gesture.listener
                        if (listener != null) {
                            val x = event.x
                            val y = event.y
                            val view = listener as ColorView
                            view.post(ColorViewTask(view, 1))
                            if (view.bitmap != null) {
                                val point = ColorRenderer.toPixelPoint(view.renderer, x, y)
                                if (point.x >= 0 && point.y >= 0) {
                                    view.post(ColorViewTask(view, 2))
                                    val list = view.coloringData?.currentEntry?.remainingRegions?.toList()
                                        ?: emptyList()
                                    val bitmap = view.bitmap
                                    val group = view.curcolorgroup
                                    val scale = view.renderer.pageRenderer.cameraTransform.scaleX()
                                    // The fill runs off the main thread with the tapped point, the
                                    // current group, the camera scale, the remaining regions and
                                    // the region map taken at tap time.
                                    view.launchInScope(ColorFillAction(point, group, scale, list, bitmap, view))
                                }
                            }
                        }
                    }
                    gesture.zooming = false
                    gesture.moved = false
                }
            }
        }

        when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
                -> {
                // Clearing touchActive lets a pending readback capture on the next quiet frame.
                renderer.touchActive = false
                val page = renderer.pageRenderer
                // Bounce-back keeps at least boundsW * min(w, h) of the picture inside each side
                // edge, and boundsH * min(w, h) vertically. With w 1080, h 1920 and boundsW 0.2,
                // the margin is 216, so a picture whose right edge sits at 100 gets dx = 116.
                if (page.instant) {
                    val w = page.viewWidth
                    val h = page.viewHeight
                    val scaleSize = w.coerceAtMost(h)
                    val rect = page.cameraTransform.rect
                    var dx = 0f
                    var dy = 0f

                    val viewportWidth = page.boundsW * scaleSize
                    val viewportHeight = scaleSize * page.boundsH
                    if (rect.right < viewportWidth) {
                        dx = viewportWidth - rect.right
                    }
                    if (rect.left > w - viewportWidth) {
                        dx = w - viewportWidth - rect.left
                    }
                    if (rect.bottom < viewportHeight) {
                        // Vertical deltas use the opposite sign to dx: a picture whose bottom sits
                        // above the margin gets a negative dy.
                        dy = rect.bottom - viewportHeight
                    } else {
                        val bottomLimit = h - viewportHeight
                        if (rect.top > bottomLimit) {
                            dy = rect.top - bottomLimit
                        }
                    }
                    // Animates the correction over 400 ms only when some delta is not near zero,
                    // and reposts animEndTask at 500 ms.
                    if (!CommonHelpers.isNearZero(dx) || !CommonHelpers.isNearZero(dy)) {
                        page.animating = true
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 400L
                            addUpdateListener(BounceBackUpdateListener(dx, dy, FractionHolder(), page))
                            addListener(AnimEndListener(page, 2))
                            start()
                        }
                        val task = page.animEndTask
                        BackgroundHandler.removeCallbacks(task)
                        BackgroundHandler.postDelayed(task, 100 + 400L)
                    }
                }
                // Readback waits for touchActive to be false, so a frame is requested to let it
                // run.
                if (renderer.pixelReadback.enabled) {
                    renderer.notifyChanged()
                }
            }

            MotionEvent.ACTION_DOWN -> {
                renderer.touchActive = true
            }
        }

        val thread = renderThread
        if (thread != null) {
            GLThread.requestRender(thread)
        }

        return true
    }
}
