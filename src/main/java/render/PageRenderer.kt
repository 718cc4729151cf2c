package render

import android.graphics.Bitmap
import android.opengl.GLES20
import app.color.data.ColorDetailData
import gl.GlUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The page: its camera (zoom and pan) and the GL pass that draws the picture. The pass samples the
 * region map (red = group, green/blue = region), takes each region's fill from the fill layer's
 * lookup texture, marks the chosen group's open regions, and multiplies the line art over it.
 */
class PageRenderer(private val owner: ColorRenderer) {
    val backgroundColor = FloatArray(4)
    val cameraTransform = CameraTransform()
    val shadowRenderer = ShadowRenderer()
    /** A new page is fitted to the view again. */
    var pageInfo: ColorDetailData? = null
        set(value) {
            if (value != field) cameraTransform.rect.setEmpty()
            field = value
            updateBounds()
        }
    @Volatile var animating = false
    /** Gestures change the camera on the UI thread; the GL thread only reads it. */
    var instant = true
    var viewWidth = 0f
    var viewHeight = 0f
    var baseScale = 1f
    /** Bounce-back margins, as fractions of the view's shorter side. */
    val boundsW = 0.1f
    val boundsH = 0.1f
    val animEndTask = Runnable { animating = false; owner.notifyChanged() }

    var originBitmap: Bitmap? = null
    var regionBitmap: Bitmap? = null
    private var originTexture = 0
    private var regionTexture = 0
    private var program = 0
    private var vertices: FloatBuffer? = null

    /** Fits the page into the view (the base scale), centred. */
    fun updateBounds() {
        val info = pageInfo ?: return
        if (viewWidth <= 0f || viewHeight <= 0f) return
        cameraTransform.pageWidth = info.width.toFloat()
        cameraTransform.pageHeight = info.height.toFloat()
        baseScale = minOf(viewWidth / info.width, viewHeight / info.height)
        if (cameraTransform.rect.isEmpty) {
            cameraTransform.setScale(baseScale, baseScale, viewWidth / 2f, viewHeight / 2f, false)
        }
    }

    fun setViewSize(width: Float, height: Float) {
        viewWidth = width
        viewHeight = height
        cameraTransform.rect.setEmpty()
        updateBounds()
    }

    fun invalidate() = owner.notifyChanged()

    /** pivotY is in GL's bottom-up pixels, as the gesture code passes it. */
    fun scaleBy(ratioX: Float, ratioY: Float, pivotX: Float, pivotY: Float) =
        cameraTransform.scaleBy(ratioX, ratioY, pivotX, viewHeight - pivotY - 1)

    /** Deltas are last touch minus current, so the page moves against them. */
    fun translateBy(dx: Float, dy: Float) = cameraTransform.offset(-dx, -dy)

    fun queueEvent(task: Runnable) {
        synchronized(owner.taskQueue) { owner.taskQueue.add(task) }
        owner.notifyChanged()
    }

    fun release() {
        if (program != 0) GLES20.glDeleteProgram(program)
        GlUtils.deleteTextures(originTexture, regionTexture)
        program = 0
        originTexture = 0
        regionTexture = 0
    }

    fun draw() {
        if (pageInfo == null) return
        if (program == 0) setup()
        if (program == 0 || viewWidth <= 0f || viewHeight <= 0f) return
        val r = cameraTransform.rect
        // View pixels to clip space (y up).
        val l = r.left / viewWidth * 2 - 1
        val rt = r.right / viewWidth * 2 - 1
        val t = 1 - r.top / viewHeight * 2
        val b = 1 - r.bottom / viewHeight * 2
        val buffer = vertices!!
        buffer.clear()
        buffer.put(floatArrayOf(l, b, 0f, 1f, rt, b, 1f, 1f, l, t, 0f, 0f, rt, t, 1f, 0f)).position(0)
        GLES20.glUseProgram(program)
        val (pos, tex) = GlUtils.enableQuad(program, buffer)
        bind(0, originTexture, "uOrigin")
        bind(1, regionTexture, "uRegion")
        bind(2, owner.fillRenderer.lookupTexture, "uFill")
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uGroup"), owner.overlayRenderer.selectedLevel)
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uShadow"), 1, owner.overlayRenderer.shadowColor, 0)
        GLES20.glUniform4fv(GLES20.glGetUniformLocation(program, "uBackground"), 1, backgroundColor, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(pos)
        GLES20.glDisableVertexAttribArray(tex)
    }

    private fun bind(unit: Int, texture: Int, name: String) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit)
    }

    private fun setup() {
        val origin = originBitmap ?: return
        val region = regionBitmap ?: return
        originTexture = GlUtils.loadTexture(origin, 0, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, false)
        regionTexture = GlUtils.loadTexture(region, 0, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, false)
        val vs = GlUtils.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX)
        val fs = GlUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT)
        if (vs == 0 || fs == 0) {
            GLES20.glDeleteShader(vs)
            GLES20.glDeleteShader(fs)
            return
        }
        val p = GLES20.glCreateProgram()
        GLES20.glAttachShader(p, vs)
        GLES20.glAttachShader(p, fs)
        GLES20.glLinkProgram(p)
        GLES20.glDeleteShader(vs)
        GLES20.glDeleteShader(fs)
        program = p
        vertices = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
    }

    companion object {
        private const val VERTEX = """
attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;
void main() { vTex = aTex; gl_Position = vec4(aPos, 0.0, 1.0); }"""
        private const val FRAGMENT = """
precision mediump float; varying vec2 vTex;
uniform sampler2D uOrigin; uniform sampler2D uRegion; uniform sampler2D uFill;
uniform float uGroup; uniform vec4 uShadow; uniform vec4 uBackground;
void main() {
  vec4 region = texture2D(uRegion, vTex);
  vec4 fill = texture2D(uFill, region.gb);
  vec3 base = vec3(1.0);
  if (fill.a > 0.5) base = fill.rgb;
  else if (region.g + region.b > 0.0 && abs(region.r - uGroup) < 0.5 / 255.0) base = mix(base, uShadow.rgb, uShadow.a);
  gl_FragColor = vec4(base * texture2D(uOrigin, vTex).rgb, 1.0);
}"""
    }
}

/** A second camera for the highlight style's shadow layer; it follows the page's camera. */
class ShadowRenderer {
    var enabled = false
    val camera = CameraTransform()

    fun setCenter(x: Float, y: Float) = camera.setCenter(x, y)
}
