/*
 * Kind 0 returns the top-left offset that centers a square of side scaleStart times progress on
 * the Rect in data. Any other kind treats data as a list of SpiralParticle objects. It updates
 * each particle's alpha, radius and position for progress, then draws the visible ones as circles.
 * Particles are changed in place, so the values they hold after one call are still there at the
 * next.
 */
package app.colordialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.particles.ParticleMath
import app.particles.SpiralParticle
import app.resource.ResourceUtils
import app.tasks.MiscUtils
import kotlin.math.pow

public class ParticleLambda(
    private val data: Any,
    private val progress: Float,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val density = p1 as Density
                val rect = data as Rect
                val centerX = rect.center.x.toInt()
                // Integer halving of the truncated size: scaleStart 201 at progress 0.5 gives 100,
                // then 50. The same 50 is taken off both center coordinates.
                val offsetX = 1 * (ResourceUtils.scaleStart * progress).toInt() / 2
                val centerY = rect.center.y.toInt()
                return IntOffset(centerX - offsetX, centerY - (1 * (progress * ResourceUtils.scaleStart).toInt()) / 2)
            }
            else -> {
                val drawScope = p1 as DrawScope
                val particles = data as List<SpiralParticle>
                for (p in particles) {
                    // A particle is visible only while progress lies between startFraction and 1
                    // minus endFraction. Outside that window its alpha is zero and its position is
                    // left as it was.
                    if (progress < p.startFraction) {
                        p.alpha = 0.0f
                    } else if (progress > 1.0f - p.endFraction) {
                        p.alpha = 0.0f
                    } else {
                        // st: scaled particle time within its window
                        val st = ParticleMath.mapRange(progress - p.startFraction, 0.0f, 1.0f - p.endFraction - p.startFraction, 0.0f, 1.0f)

                        // alpha computation
                        if (st < 0.7f) {
                            // Fully opaque for the first 0.7 of the particle's own time st. Over
                            // the last 0.3, alpha is mapped down from 1 toward 0.
                            p.alpha = 1.0f
                        } else {
                            p.alpha = ParticleMath.mapRange(st - 0.7f, 0.0f, 0.3f, 1.0f, 0.0f)
                        }

                        p.radius = MiscUtils.scaleOffset(p.endRadius, p.startRadius, st, p.startRadius)

                        // vertical displacement: velocity * t + acceleration * t^2 / 2
                        val radiusMul = ParticleMath.mapRange(st, 0.0f, 1.0f, 0.0f, 1.4f)
                        // radiusMul squared times half the acceleration, plus velocity times
                        // radiusMul. With radiusMul 1, acceleration 2 and velocity 3, this gives 1
                        // + 3 = 4 pixels, which is subtracted from y so the particle rises.
                        val spiralOffset = (radiusMul.toDouble().pow(2.0) * (p.acceleration * 0.5) + p.velocity * radiusMul).toFloat()

                        // position from the origin plus the particle's offset
                        p.y = p.originY + p.offsetY - spiralOffset
                        p.x = p.originX + p.offsetX + p.driftX * st
                    }

                    // Only particles with positive alpha are drawn. The circle's alpha is the
                    // color's own alpha times the particle alpha, so a color at 0.5 drawn at
                    // particle alpha 0.5 comes out at 0.25.
                    if (p.alpha > 0.0f) {
                        val centerOffset = Offset(p.x, p.y)
                        val scaledOffset = p.radius
                        val alpha = p.color.alpha * p.alpha
                        drawScope.drawCircle(
                            color = p.color,
                            radius = scaledOffset,
                            center = centerOffset,
                            alpha = alpha
                        )
                    }
                }
                return Unit
            }
        }
    }
}
