/*
 * Helpers for an OpenGL ES 2.0 renderer. They provide a full-screen quad's vertex and texture
 * coordinates, shader compilation, texture upload and deletion, and packing of colors into float
 * arrays. unmaskText decodes Base64 text and unmasks it with an eight-byte key checked by a
 * trailing checksum. enableQuad expects an interleaved x, y, u, v buffer, and the texture helpers
 * bind GL_TEXTURE_2D, so every GL call must run on a thread with a current GL context.
 * loadTextureFromAsset reads a bitmap from a file path or an app asset and passes it to
 * loadTexture.
 */
package gl

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.FloatBuffer
import java.nio.charset.StandardCharsets
import kotlin.math.abs
import android.graphics.BitmapFactory
import app.context.AppContextHolder
import x5.MaskKeys

object GlUtils {

    /**
     * Clip-space corners, two floats each, in the order bottom-left, bottom-right, top-left,
     * top-right.
     */
    @JvmField
    val VERTEX_COORDS: FloatArray = floatArrayOf(
        -1f, -1f,
        1f, -1f,
        -1f, 1f,
        1f, 1f
    )

    /**
     * Paired index by index with VERTEX_COORDS: v is 1 at the bottom corners and 0 at the top, so
     * the t axis runs opposite to clip-space y.
     */
    @JvmField
    val TEXTURE_COORDS: FloatArray = floatArrayOf(
        0f, 1f,
        1f, 1f,
        0f, 0f,
        1f, 0f
    )


    /**
     * Returns the shader handle, or 0 when source is null or GL_COMPILE_STATUS is not positive; in
     * the failing case the shader is deleted first.
     */
    fun compileShader(shaderType: Int, source: String?): Int {
        if (source == null) {
            return 0
        }

        val shader = GLES20.glCreateShader(shaderType)
        val status = IntArray(1)
        GLES20.glShaderSource(shader, source)
        GLES20.glGetError()
        GLES20.glCompileShader(shader)
        GLES20.glGetError()
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        GLES20.glGetError()
        if (status[0] <= 0) {
            GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    /**
     * Zero ids are dropped before glDeleteTextures, and a filtered copy is made only when some id
     * is 0. For example, (5, 0, 7) deletes [5, 7], while (5, 7) passes the original array.
     */
    fun deleteTextures(vararg textureIds: Int) {
        if (textureIds.isEmpty()) {
            return
        }

        var nonZeroIds: IntArray? = null
        for (textureId in textureIds) {
            if (textureId == 0) {
                val validIds = mutableListOf<Int>()
                for (id in textureIds) {
                    if (id != 0) {
                        validIds.add(id)
                    }
                }
                nonZeroIds = validIds.toIntArray()
                break
            }
        }

        // Without any zero id the given ids are deleted as they are
        val idsToDelete = nonZeroIds ?: textureIds
        GLES20.glDeleteTextures(idsToDelete.size, idsToDelete, 0)
    }

    /**
     * Writes the channels as 0..1 floats in RGBA order into target[0..3]. For example, 0x80FF0000
     * gives 1, 0, 0 and about 0.502.
     */
    fun writeColorRgba(target: FloatArray, color: Int) {
        target[0] = Color.red(color).normalize()
        target[1] = Color.green(color).normalize()
        target[2] = Color.blue(color).normalize()
        target[3] = Color.alpha(color).normalize()
    }

    /**
     * Repeats one RGBA value for four vertices, so target needs 16 free slots starting at offset.
     */
    fun fillColorQuad(color: Int, offset: Int, target: FloatArray) {
        val r = Color.red(color).normalize()
        val g = Color.green(color).normalize()
        val b = Color.blue(color).normalize()
        val a = Color.alpha(color).normalize()
        target[offset] = r
        target[offset + 1] = g
        target[offset + 2] = b
        target[offset + 3] = a
        target[offset + 4] = r
        target[offset + 5] = g
        target[offset + 6] = b
        target[offset + 7] = a
        target[offset + 8] = r
        target[offset + 9] = g
        target[offset + 10] = b
        target[offset + 11] = a
        target[offset + 12] = r
        target[offset + 13] = g
        target[offset + 14] = b
        target[offset + 15] = a
    }

    /**
     * Uses the same 16-float layout as fillColorQuad but takes channels that are already in 0..1.
     */
    fun fillRepeatedQuad(r: Float, g: Float, b: Float, a: Float, target: FloatArray, offset: Int) {
        target[offset] = r
        target[offset + 1] = g
        target[offset + 2] = b
        target[offset + 3] = a
        target[offset + 4] = r
        target[offset + 5] = g
        target[offset + 6] = b
        target[offset + 7] = a
        target[offset + 8] = r
        target[offset + 9] = g
        target[offset + 10] = b
        target[offset + 11] = a
        target[offset + 12] = r
        target[offset + 13] = g
        target[offset + 14] = b
        target[offset + 15] = a
    }

    /**
     * Maps a value within 0.001 of zero to 1 and anything else to 0, which swaps texture
     * coordinates of 0 and 1.
     */
    fun Float.toFlipFlag(): Float {
        return if (abs(this) < 0.001) 1f else 0f
    }

    /**
     * With flipY false, returns the shared TEXTURE_COORDS array itself, so callers must not write
     * into it. With flipY true, returns a new array with every v swapped between 0 and 1.
     */
    fun getTextureCoords(flipY: Boolean): FloatArray {
        val coords = TEXTURE_COORDS
        return if (!flipY) coords else floatArrayOf(
            coords[0],
            coords[1].toFlipFlag(),
            coords[2],
            coords[3].toFlipFlag(),
            coords[4],
            coords[5].toFlipFlag(),
            coords[6],
            coords[7].toFlipFlag()
        )
    }

    /**
     * Returns null when Base64 decoding fails, when data has fewer than two bytes, when the key is
     * not eight bytes, or when the checksum bytes don't match. Otherwise the unmasked body is read
     * as UTF-8.
     */
    fun unmaskText(text: String?): String? {
        val data = runCatching { android.util.Base64.decode(text, android.util.Base64.DEFAULT) }.getOrNull() ?: return null
        val key = MaskKeys.maskKey.value

        var result: ByteArray? = null
        if (data.size >= 2 && key.size == 8) {
            // Each body byte is XORed with the key byte at index mod 8, and the checksum XORs all
            // unmasked bytes together. For example, a 10-byte body uses key indices 0 to 7 and
            // then 0 and 1.
            var checksum: Byte = 0
            val decodedSize = data.size - 2
            val decoded = ByteArray(decodedSize)
            for (index in decoded.indices) {
                decoded[index] = (data[index].toInt() xor key[index % 8]).toByte()
                checksum = (checksum.toInt() xor decoded[index].toInt()).toByte()
            }
            result = decoded

            // The last two bytes hold the checksum masked with the first two key values
            val checkA = ((key[0].toInt() xor checksum.toInt()) and 0xFF).toByte()
            val checkB = ((key[1].toInt() xor checksum.toInt()) and 0xFF).toByte()
            if (data[decodedSize] != checkA || data[data.size - 1] != checkB) {
                result = null
            }
        }

        return result?.let { String(it, StandardCharsets.UTF_8) }
    }

    /**
     * Points the attributes aPos and aTex of [program] at [buffer], which holds x, y, u, v per
     * vertex; returns their locations, to be disabled after drawing.
     */
    fun enableQuad(program: Int, buffer: FloatBuffer): IntArray {
        val pos = GLES20.glGetAttribLocation(program, "aPos")
        val tex = GLES20.glGetAttribLocation(program, "aTex")
        // Both attributes use a stride of 16 bytes, which is four floats per vertex. Moving to
        // position 2 skips x and y, so the tex pointer starts at u. The buffer is left at position
        // 2.
        buffer.position(0)
        GLES20.glEnableVertexAttribArray(pos)
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, buffer)
        buffer.position(2)
        GLES20.glEnableVertexAttribArray(tex)
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, buffer)
        return intArrayOf(pos, tex)
    }

    fun loadTexture(
        bitmap: Bitmap,
        textureId: Int,
        filter: Int,
        wrap: Int,
        recycle: Boolean
    ): Int {
        // With textureId 0, a new texture is generated, configured with filter and wrap, and
        // filled. Otherwise the existing texture is overwritten in place by texSubImage2D, which
        // keeps its earlier size and parameters, so the bitmap must fit inside it.
        val resolvedId: Int
        if (textureId == 0) {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            resolvedId = textures[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, resolvedId)
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                filter.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                filter.toFloat()
            )
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            // Mipmaps are built only when filter is one of the four mipmap modes, the only filters
            // that sample them.
            if (filter == GLES20.GL_LINEAR_MIPMAP_LINEAR ||
                filter == GLES20.GL_LINEAR_MIPMAP_NEAREST ||
                filter == GLES20.GL_NEAREST_MIPMAP_LINEAR ||
                filter == GLES20.GL_NEAREST_MIPMAP_NEAREST
            ) {
                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
            }
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap)
            resolvedId = textureId
        }

        // The bitmap is recycled after upload, so when recycle is true the caller must not use it
        // afterwards.
        if (recycle) {
            bitmap.recycle()
        }

        return resolvedId
    }

    /**
     * Scales a 0..255 channel to 0..1; for example, 128 gives about 0.502.
     */
    private fun Int.normalize(): Float {
        return this / 255f
    }

    fun loadTextureFromAsset(
        textureId: Int,
        wrap: Int,
        assetName: String?,
        recycle: Boolean
    ): Int {
        // Bit 16 of wrap selects GL_LINEAR, otherwise the textureId argument serves as the filter.
        // Bit 64 forces recycling. For example, wrap 80 (16 + 64) gives GL_LINEAR and always
        // recycles.
        val filter = if (wrap and 16 != 0) {
            GLES20.GL_LINEAR
        } else {
            textureId
        }
        val shouldRecycle = if (wrap and 64 != 0) {
            true
        } else {
            recycle
        }
        // Tries assetName as a file path first and then as an app asset, and returns 0 when
        // neither gives a bitmap. The texture is always created new, with id 0 and clamp-to-edge
        // wrapping.
        return (BitmapFactory.decodeFile(assetName) ?: runCatching { AppContextHolder.appContext().assets.open(assetName!!).use(BitmapFactory::decodeStream) }.getOrNull())
            ?.let { loadTexture(it, 0, filter, GLES20.GL_CLAMP_TO_EDGE, shouldRecycle) }
            ?: 0
    }
}
