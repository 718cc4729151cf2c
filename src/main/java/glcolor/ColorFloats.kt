package glcolor

import android.graphics.Color

/** ARGB colour ints as the RGBA floats (0..1) that GL takes. */
object ColorFloats {
    fun writeColor(target: FloatArray, color: Int) {
        target[0] = Color.red(color) / 255f
        target[1] = Color.green(color) / 255f
        target[2] = Color.blue(color) / 255f
        target[3] = Color.alpha(color) / 255f
    }
}
