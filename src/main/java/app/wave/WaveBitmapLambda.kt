/*
 * Two bitmap factories: one fails with an error, and the other makes a 1x1 alpha-only bitmap.
 */
package app.wave

import android.graphics.Bitmap

internal val NoLocalBitmapInstance: () -> Bitmap = { error("No Local WaveConfig") }
internal val BlankBitmapInstance: () -> Bitmap = {
    Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
}
