/*
 * A shader pass that draws with premultiplied-alpha blending on texture unit 5 and, after each
 * draw, reads the surface back as RGB565 and launches loadBitmap through AsyncRunner. The source's
 * name becomes the data id, and the resulting kind-0 DispatchRunnable consumes capturePending.
 * When enabled is false, setup, resize and draw are skipped, but afterDraw still reads back.
 */
package capture

import android.opengl.GLES20

import app.readback.FrameReader

import app.color.data.ColorMode
import app.color.data.SketchSource
import app.color.data.SketchType

import app.render.RenderCallback
import app.render.ShaderPass

import app.gl.GlArrays

import app.async.AsyncRunner

import java.nio.ByteBuffer
import java.nio.ByteOrder

class PixelReadback(callback: RenderCallback) : ShaderPass() {

    var source: SketchSource? = null
    var sketchName: String? = null
    var captured = false
    var capturing = false
    var capturePending = false

    var colorMode: ColorMode = ColorMode.Mono
    var sketchType: SketchType = SketchType.Unknown

    var enabled = true
    val readback: FrameReader
    val width = 1024
    val height = 1024

    init {
        readback = FrameReader(callback)
        blendEnabled = true
        blendSrcFactor = GLES20.GL_ONE
        blendDstFactor = GLES20.GL_ONE_MINUS_SRC_ALPHA
        textureUnit = GLES20.GL_TEXTURE5
        pixelFormat = GLES20.GL_RGB
        GlArrays.fill(textures, -1)
        this.callback = callback
        loadFragmentShader("render/cap_frag.glsl")
    }

    override fun setup() {
        if (!enabled) {
            return
        }
        super.setup()

        // The readback takes its size from the surface, the same dimensions loadBitmap uses for
        // its bitmap, so the buffer and the bitmap agree in size.
        val w = surfaceWidth
        val h = surfaceHeight
        readback.width = w
        readback.height = h
    }

    override fun beforeDraw() {
    }

    override fun afterDraw() {
        val reader = readback
        capturing = false
        captured = false
        System.currentTimeMillis()
        var buffer: ByteBuffer? = null
        // A 1080 × 1920 surface needs 1080 × 1920 × 2 = 4,147,200 bytes; any failure here is
        // swallowed, leaving buffer null or unfilled, and loadBitmap then reports a null path.
        try {
            // Read the frame back as RGB565, two bytes per pixel.
            buffer = ByteBuffer.allocateDirect(reader.width * reader.height * 2)
            buffer.order(ByteOrder.nativeOrder())
            GLES20.glReadPixels(
                0,
                0,
                reader.width,
                reader.height,
                GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_SHORT_5_6_5,
                buffer
            )
        } catch (e: Throwable) {
        }
        System.currentTimeMillis()
        val current = source
        if (current != null) {
            val name = current.name
            // Nothing is saved unless the source has a name, and that name becomes loadBitmap's
            // data id.
            if (name != null) {
                AsyncRunner.launch { loadBitmap(this@PixelReadback, name, buffer) }
            }
        }
    }

    override fun applyUniforms() {
        super.applyUniforms()
        setUniform("sketchType", sketchType.code)
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int) {
        if (!enabled) {
            return
        }
        super.onSizeChanged(newWidth, newHeight)
    }

    override fun draw() {
        if (!enabled) {
            return
        }
        super.draw()
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
