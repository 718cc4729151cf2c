package app.wave

/** What a wave layer paints with: the captured content itself ([GrayscaleSource]) or a shape brush ([WaveShapeBase]). */
interface ShimmerBrush

/** The captured content as is in the foreground, desaturated in the background. */
object GrayscaleSource : ShimmerBrush
