package render

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import androidx.core.content.ContextCompat
import app.color.data.ColorCache
import app.color.data.ColorFileManager
import app.color.data.HighlightStyle
import colorkit.ColorAnimListener
import coloring.Region
import gl.GlUtils
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * ColorView's scene: the page (camera and picture pass), the fill layer, the group marking and
 * the frame capture. State is set on the UI thread; GL work runs on the GL thread in onDrawFrame.
 */
class ColorRenderer(private val context: Context, private val callback: ViewportCallback) {
    val clearColor = FloatArray(4)
    val pageRenderer = PageRenderer(this)
    val fillRenderer = FillRenderer(this)
    val overlayRenderer = OverlayRenderer(this)
    val pixelReadback = FrameCapture()
    val initialized = AtomicBoolean(false)
    val taskQueue = LinkedList<Runnable>()
    val mainHandler = Handler(Looper.getMainLooper())
    /** Regions by id ([type] holds a SparseArray of Region). */
    val sortCache = RegionCache()
    /** Setting the data also indexes its regions (sortCache) and the grid, which taps and zooms use before any GL frame. */
    @Volatile var coloringData: ColorCache? = null
        set(value) {
            field = value
            val info = value?.detailData ?: return
            gridCols = info.width
            gridRows = info.height
            val regions = SparseArray<Region>()
            for (i in 0 until info.colorList.size()) {
                val cell = info.colorList.valueAt(i)
                regions.put(cell.colorId, Region(cell.colorId, cell.centerX.toFloat(), cell.centerY.toFloat()))
            }
            sortCache.type = regions
        }
    @Volatile var resetRequested = false
    @Volatile var touchActive = false
    var colorAnimListener: ColorAnimListener? = null
    var shadowType: HighlightStyle = HighlightStyle.COLOR_GREY
    var surfaceWidth = 0
    var surfaceHeight = 0
    var reapplyOnResize = true
    var gridCols = 0
    var gridRows = 0
    private var loadedId: String? = null

    fun notifyChanged() = callback.requestFrame()

    fun onSceneReady() = callback.onSceneReady()

    /** The highlight style's colour for the chosen group's open regions. */
    fun refreshShadows() {
        val colour = when (shadowType) {
            HighlightStyle.MOSAIC_BLUE -> 0x664A90E2
            HighlightStyle.MOSAIC_GREY -> 0x66808080
            else -> ContextCompat.getColor(context, shadowType.colorResId)
        }
        GlUtils.writeColorRgba(overlayRenderer.shadowColor, colour)
        notifyChanged()
    }

    /** GL thread: loads the picture's line art and region map, fits the page and marks the scene ready. */
    fun setupScene() {
        val data = coloringData ?: return
        val info = data.detailData ?: return
        val id = data.dataId ?: return
        val page = pageRenderer
        page.pageInfo = info
        if (loadedId != id) {
            // Another picture: its textures are made again on the next draw.
            page.release()
            page.originBitmap = BitmapFactory.decodeFile(ColorFileManager.getOriginPath(id))
            page.regionBitmap = BitmapFactory.decodeFile(ColorFileManager.getRegionPath(id))
            loadedId = id
        }
        gridCols = info.width
        gridRows = info.height
        page.updateBounds()
        pixelReadback.setup(surfaceWidth, surfaceHeight)
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
        initialized.set(true)
    }

    /** Holds the scene's regions by id. */
    class RegionCache {
        @Volatile var type: Any = SparseArray<Region>()
    }

    companion object {
        /** A view point as a picture pixel (may lie outside the picture). */
        fun toPixelPoint(renderer: ColorRenderer, x: Float, y: Float): Point {
            val page = renderer.pageRenderer
            val rect = page.cameraTransform.rect
            val info = page.pageInfo
            if (info == null || rect.isEmpty) return Point(-1, -1)
            val px = ((x - rect.left) / rect.width() * info.width).toInt()
            val py = ((y - rect.top) / rect.height() * info.height).toInt()
            return Point(px, py)
        }
    }
}
