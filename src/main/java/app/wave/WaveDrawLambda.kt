/*
 * Builds a draw lambda that fills the whole area with the background paint, then draws one path
 * per wave with the fore paint. Each wave is shifted sideways by its own phase inside a
 * save/restore pair, so the shifts do not add up across waves.
 */
package app.wave

import android.graphics.Matrix
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope

internal fun createWaveDrawLambda(
    backgroundPaint: Paint,
    waves: List<WaveAnim>,
    foreWavelength: Float,
    phases: List<State<Float>>,
    foreWavePaint: Paint,
    foreStartPhase: Float,
    amplitude: Float,
    velocity: Float,
): DrawScope.() -> Unit = {
    val canvas = drawContext.canvas

    // Draw the background
    canvas.drawRect(
        0f, 0f, size.width, size.height, backgroundPaint
    )

    // Draw the foreground waves
    waves.forEachIndexed { index, wave ->
        canvas.save()
        try {
            // The length is twice the width divided by the wavelength, with the wavelength floored
            // at 0.1 so it never divides by zero: width 300 and wavelength 2 give 300.
            val path =
                size.width * 2f / foreWavelength.coerceAtLeast(0.1f)
            val waveHeight = size.height * 1f

            // Translate based on the phase of the wave
            val offset = path / 2 * (1 - phases[index].value)
            // The offset is half the length times (1 - phase), so in that example phase 0 shifts
            // left by 150 and phase 1 not at all. phases needs at least as many entries as waves.
            canvas.translate(-offset, -0f)

            // Move the foreground brush to match the wave phase
            foreWavePaint.shader?.let {
                val matrix = Matrix()
                it.getLocalMatrix(matrix)
                // The shader moves by +offset against the canvas's -offset, which cancels out, so
                // the brush stays put on screen while the wave slides.
                matrix.setTranslate(offset, 0f)
                it.setLocalMatrix(matrix)
            }

            canvas.drawPath(
                wave.buildWavePath(
                    foreStartPhase,
                    path,
                    waveHeight,
                    size.height * amplitude,
                    velocity
                ), foreWavePaint
            )
        } finally {
            // Being in finally, restore undoes the translation even when building the path throws.
            canvas.restore()
        }
    }
}
