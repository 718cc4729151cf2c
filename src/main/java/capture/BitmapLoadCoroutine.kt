/*
 * Turns a read-back pixel buffer into an RGB_565 bitmap sized to the pass's surface and saves it
 * at ColorFileManager's path for the data id. It then posts a kind-0 DispatchRunnable carrying
 * that path to BackgroundHandler's handler, whatever the outcome. A null buffer, any exception or
 * a failed save make the path null.
 */
package capture

import android.graphics.Bitmap
import android.os.Handler

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.IntBuffer

import app.color.data.ColorFileManager

import app.support.BackgroundHandler

import app.support.DateUtils

// Saves the captured frame and reports the saved path (or null) on the UI handler.
fun loadBitmap(obj: PixelReadback, dataId: String, buf: Buffer?) {
    val savePath = buf?.let {
        runCatching {
            ColorFileManager.pathFor(dataId).let { path ->
                val bitmap = Bitmap.createBitmap(obj.surfaceWidth, obj.surfaceHeight, Bitmap.Config.RGB_565)

                // An IntBuffer is rewrapped from its backing array; a buffer of any other type
                // leaves the bitmap unfilled, yet it is still saved.
                when (it) {
                    is IntBuffer -> bitmap.copyPixelsFromBuffer(IntBuffer.wrap(it.array()))
                    is ByteBuffer -> bitmap.copyPixelsFromBuffer(it)
                }

                if (!DateUtils.saveBitmap(bitmap, path)) {
                    null
                } else {
                    path
                }
            }
        }.getOrNull()
    }

    val runnable = DispatchRunnable(obj, dataId, savePath, 0)
    (BackgroundHandler.handler.value as Handler).post(runnable)
}
