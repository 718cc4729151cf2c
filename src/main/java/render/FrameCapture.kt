/*
 * Copies the current GL frame into a bitmap and writes it as a PNG named after the active picture.
 * setup records the read size and allows capture only when both sides are positive; release blocks
 * capture again until the next setup. capture needs a current GL context, since it reads pixels,
 * and then sets finished while clearing enabled and forced.
 */
package render

import android.graphics.Bitmap
import android.opengl.GLES20
import app.color.data.ColorCache
import app.color.data.ColorFileManager
import coloring.HighlightSource
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads the drawn frame back (glReadPixels) and saves it as the picture's capture file (PNG). */
class FrameCapture {
    var available = true
    var enabled = false
    var forced = false
    var finished = false
    var prepared = false
    var data: ColorCache? = null
    var sceneId: String? = null
    var source: HighlightSource? = null
    var targetWidth = 0
    var targetHeight = 0

    fun setup(width: Int, height: Int) {
        targetWidth = width
        targetHeight = height
        prepared = width > 0 && height > 0
    }

    fun capture() {
        // The highlight source's name wins over the data id; with neither, nothing is read or
        // saved.
        val id = source?.name ?: data?.dataId ?: return
        if (!prepared) return
        // Four bytes per RGBA pixel, so a 1080×1920 target needs 8,294,400 bytes.
        val buffer = ByteBuffer.allocateDirect(targetWidth * targetHeight * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, targetWidth, targetHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        // GL rows run bottom-up.
        val upright = Bitmap.createBitmap(bitmap, 0, 0, targetWidth, targetHeight, android.graphics.Matrix().apply { preScale(1f, -1f) }, false)
        // A failed write is swallowed, and the flags below are still set, so finished does not
        // prove the file exists.
        runCatching {
            val file = File(ColorFileManager.prepareCapture(id))
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { upright.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        finished = true
        enabled = false
        forced = false
    }

    fun release() {
        prepared = false
    }
}
