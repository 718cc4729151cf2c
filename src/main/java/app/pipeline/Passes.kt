package app.pipeline

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.SparseArray
import androidx.core.util.valueIterator
import app.color.data.ColorGroupInfo
import app.color.data.ColorItem
import app.color.data.ColorMode
import app.color.data.ColorType
import app.glsurface.SurfaceCallbacks
import gl.GlUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** What a pass asks of the renderer that drives it: draw another frame, or start its pages over. */
interface LaunchedProgressEffect {
    fun requestRedraw()
    fun markDirty()
}

/** Outcome of preparing a frame; [failed] when a pass had no output. */
class FrameResult(val failed: Boolean)

/**
 * The replay's colours: region id → group colour of the filled regions, as a 256×256 lookup whose
 * texel (green, blue) is the region id, like the colouring page's fill layer.
 */
class ColorEngine {
    val lookup = IntArray(256 * 256)
    private var groups: SparseArray<ColorGroupInfo> = SparseArray()
    @Volatile var dirty = true

    /** Takes the picture's groups and clears every fill; [faces] are the regions to replay, in order. */
    fun setColors(groups: SparseArray<ColorGroupInfo>, faces: List<ColorItem>) {
        this.groups = groups
        synchronized(lookup) { lookup.fill(0) }
        dirty = true
    }

    fun fill(item: ColorItem) {
        val colour = groups.valueIterator().asSequence().firstOrNull { it.groupColor == item.groupColor() }?.groupColor ?: return
        synchronized(lookup) { lookup[item.regionId() and 0xFFFF] = colour or (0xFF shl 24) }
        dirty = true
    }

    fun clear() {
        synchronized(lookup) { lookup.fill(0) }
        dirty = true
    }
}

/** A GL program drawing one textured quad, optionally into its own framebuffer texture. */
abstract class QuadPass(private val fragment: String) {
    var callback: LaunchedProgressEffect? = null
    protected var program = 0
    private var quad: FloatBuffer? = null
    private var framebuffer = 0
    var outputTexture = 0
        protected set
    protected var width = 0
    protected var height = 0

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    protected fun ensureProgram(): Boolean {
        if (program != 0) return true
        val vs = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX)
        val fs = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragment)
        if (vs == 0 || fs == 0) {
            GLES20.glDeleteShader(vs)
            GLES20.glDeleteShader(fs)
            return false
        }
        val p = GLES20.glCreateProgram()
        GLES20.glAttachShader(p, vs)
        GLES20.glAttachShader(p, fs)
        GLES20.glLinkProgram(p)
        GLES20.glDeleteShader(vs)
        GLES20.glDeleteShader(fs)
        program = p
        quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        return true
    }

    /** Makes the framebuffer and its [width]×[height] texture; [outputTexture] stays 0 on failure. */
    protected fun ensureTarget() {
        if (outputTexture != 0 || width <= 0 || height <= 0) return
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        val texture = textures[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        val framebuffers = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        val fb = framebuffers[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0)
        val complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        if (complete) {
            framebuffer = fb
            outputTexture = texture
        } else {
            GLES20.glDeleteFramebuffers(1, intArrayOf(fb), 0)
            GlUtils.deleteTextures(texture)
        }
    }

    protected fun bind(unit: Int, texture: Int, name: String) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit)
    }

    /** Draws the quad over [left, top, right, bottom] in clip space, into the framebuffer when [offscreen]. */
    protected fun drawQuad(offscreen: Boolean, left: Float = -1f, top: Float = 1f, right: Float = 1f, bottom: Float = -1f) {
        val buffer = quad ?: return
        if (offscreen) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
            GLES20.glViewport(0, 0, width, height)
        }
        buffer.clear()
        buffer.put(floatArrayOf(left, bottom, 0f, 1f, right, bottom, 1f, 1f, left, top, 0f, 0f, right, top, 1f, 0f))
        buffer.position(0)
        val (pos, tex) = GlUtils.enableQuad(program, buffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(pos)
        GLES20.glDisableVertexAttribArray(tex)
        if (offscreen) GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    open fun release() {
        if (program != 0) GLES20.glDeleteProgram(program)
        program = 0
        if (framebuffer != 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        framebuffer = 0
        GlUtils.deleteTextures(outputTexture)
        outputTexture = 0
    }

    companion object {
        const val VERTEX = """
attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;
void main() { vTex = aTex; gl_Position = vec4(aPos, 0.0, 1.0); }"""
    }
}

/** The region map copied into the frame's own texture (the page grid the other passes sample). */
class MeshRenderer : QuadPass(COPY) {
    private var texture = 0

    fun setTexture(texture: Int) {
        this.texture = texture
        if (ensureProgram()) ensureTarget()
    }

    fun draw() {
        if (program == 0 || outputTexture == 0) return
        GLES20.glUseProgram(program)
        bind(0, texture, "uTexture")
        drawQuad(true)
    }

    companion object {
        private const val COPY = """
precision mediump float; varying vec2 vTex; uniform sampler2D uTexture;
void main() { gl_FragColor = texture2D(uTexture, vTex); }"""
    }
}

/**
 * The filled regions: each page (a batch of replayed regions) fills its regions with their group
 * colour; a coloured picture ([ColorType.Colored] with an overlay) shows its own colours there. Once
 * the last page has been drawn, [listener] is told.
 */
class SceneRenderer(private val engine: ColorEngine) : QuadPass(SCENE) {
    var listener: SurfaceCallbacks? = null
    var colorType = ColorType.Normal
    var batchLimit = 0
    @Volatile var pendingReset = false
    private var regionTexture = 0
    private var overlayTexture = 0
    private var lookupTexture = 0
    private val pages = ArrayList<ColorItem>()
    @Volatile private var lastPage = false

    fun setTextures(region: Int, overlay: Int = 0) {
        regionTexture = region
        overlayTexture = overlay
        if (overlay != 0) colorType = ColorType.Colored
        if (ensureProgram()) ensureTarget()
    }

    /** Queues replayed regions; [last] marks the batch that ends the replay. */
    fun addPages(items: List<Any?>, last: Boolean) {
        synchronized(pages) { items.filterIsInstance<ColorItem>().forEach { pages += it } }
        lastPage = last
        callback?.requestRedraw()
    }

    fun reset() {
        synchronized(pages) { pages.clear() }
        engine.clear()
        pendingReset = false
        lastPage = false
    }

    fun draw() {
        if (program == 0 || outputTexture == 0) return
        val batch = synchronized(pages) { ArrayList(pages).also { pages.clear() } }
        val limit = if (batchLimit > 0) batchLimit else batch.size
        batch.take(limit).forEach(engine::fill)
        if (batch.size > limit) synchronized(pages) { pages.addAll(0, batch.drop(limit)) }
        if (engine.dirty || lookupTexture == 0) uploadLookup()
        GLES20.glUseProgram(program)
        bind(0, regionTexture, "uRegion")
        bind(1, lookupTexture, "uFill")
        bind(2, if (overlayTexture != 0) overlayTexture else regionTexture, "uOverlay")
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uColored"), if (colorType == ColorType.Colored && overlayTexture != 0) 1f else 0f)
        drawQuad(true)
        val pending = synchronized(pages) { pages.isNotEmpty() }
        if (pending) callback?.requestRedraw() else if (lastPage) listener?.signalEndOfInput()
    }

    private fun uploadLookup() {
        val bitmap = synchronized(engine.lookup) {
            engine.dirty = false
            Bitmap.createBitmap(engine.lookup, 256, 256, Bitmap.Config.ARGB_8888)
        }
        lookupTexture = GlUtils.loadTexture(bitmap, lookupTexture, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, true)
    }

    override fun release() {
        super.release()
        GlUtils.deleteTextures(lookupTexture)
        lookupTexture = 0
    }

    companion object {
        private const val SCENE = """
precision mediump float; varying vec2 vTex;
uniform sampler2D uRegion; uniform sampler2D uFill; uniform sampler2D uOverlay; uniform float uColored;
void main() {
  vec4 fill = texture2D(uFill, texture2D(uRegion, vTex).gb);
  vec3 colour = uColored > 0.5 ? texture2D(uOverlay, vTex).rgb : fill.rgb;
  gl_FragColor = fill.a > 0.5 ? vec4(colour, 1.0) : vec4(1.0);
}"""
    }
}

/**
 * The frame on the encoder's surface: the filled scene under the picture's line art, fitted into
 * the viewport on a white ground.
 */
class Pipeline(private val engine: ColorEngine) : QuadPass(COMPOSE) {
    /** The coloured picture's own layer; off for the replay video. */
    val overlayPass = OverlayPass()
    var blending = false
    var prepared = false
    var variant = ColorMode.Mono
    private var viewWidth = 0
    private var viewHeight = 0
    private var imageWidth = 0
    private var imageHeight = 0
    private var sceneTexture = 0
    private var originTexture = 0

    fun setup() {
        ensureProgram()
    }

    fun setViewport(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    fun setImageSize(width: Int, height: Int) {
        imageWidth = width
        imageHeight = height
    }

    /** [mesh] is the region map's frame texture, [scene] the filled regions, [origin] the line art. */
    fun setTextures(mesh: Int, scene: Int, origin: Int, overlay: Int = 0) {
        sceneTexture = scene
        originTexture = origin
        overlayPass.texture = overlay
        ensureProgram()
    }

    fun draw() {
        if (program == 0 || viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        if (blending) GLES20.glEnable(GLES20.GL_BLEND) else GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glUseProgram(program)
        bind(0, sceneTexture, "uScene")
        bind(1, originTexture, "uOrigin")
        // Fit: the image keeps its aspect ratio inside the viewport, centred.
        val scale = minOf(viewWidth.toFloat() / imageWidth, viewHeight.toFloat() / imageHeight)
        val x = imageWidth * scale / viewWidth
        val y = imageHeight * scale / viewHeight
        drawQuad(false, -x, y, x, -y)
    }

    override fun release() {
        super.release()
        prepared = false
    }

    /** The overlay layer's switch and texture. */
    class OverlayPass {
        var enabled = false
        var texture = 0
        var callback: LaunchedProgressEffect? = null
    }

    companion object {
        private const val COMPOSE = """
precision mediump float; varying vec2 vTex; uniform sampler2D uScene; uniform sampler2D uOrigin;
void main() { gl_FragColor = vec4(texture2D(uScene, vTex).rgb * texture2D(uOrigin, vTex).rgb, 1.0); }"""
    }
}
