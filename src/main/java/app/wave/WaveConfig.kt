package app.wave

/**
 * Holds the same inputs WaveProgressComposable takes, apart from modifier and content.
 */
data class WaveConfig(
    val foreDrawType: ShimmerBrush,
    val backDrawType: ShimmerBrush,
    val progress: Float,
    val amplitude: Float,
    val velocity: Float,
)
