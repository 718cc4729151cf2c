/*
 * Holds wave settings, with both brushes defaulting to GrayscaleSource and every number defaulting
 * to zero.
 */
package app.wave

data class WaveConfig(
    val foreDrawType: ShimmerBrush = GrayscaleSource,
    val backDrawType: ShimmerBrush = GrayscaleSource,
    val progress: Float = 0f,
    val amplitude: Float = 0f,
    val velocity: Float = 0f,
)
