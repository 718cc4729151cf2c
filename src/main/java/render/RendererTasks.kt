package render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/** kind 3: the scene of new data is ready (posted from the GL thread to the view's thread). */
class RendererTask(private val renderer: ColorRenderer, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) renderer.onSceneReady()
    }
}

/** Queued pinch step; focusY is in view pixels and flipped as the direct path does. */
class ScaleTask(
    private val page: PageRenderer,
    private val focusY: Float,
    private val ratioX: Float,
    private val ratioY: Float,
    private val focusX: Float,
) : Runnable {
    override fun run() = page.scaleBy(ratioX, ratioY, focusX, page.viewHeight - focusY - 1)
}

class TranslateTask(private val page: PageRenderer, private val dx: Float, private val dy: Float) : Runnable {
    override fun run() = page.translateBy(dx, dy)
}

/** The animated fraction reached by the previous frame, so each frame moves by the difference. */
class FractionHolder {
    var value = 0f
}

/** Moves the page back into its margins: (dx, -dy) in view pixels over the animation. */
class BounceBackUpdateListener(
    private val dx: Float,
    private val dy: Float,
    private val last: FractionHolder,
    private val page: PageRenderer,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        val step = f - last.value
        last.value = f
        page.cameraTransform.offset(dx * step, -dy * step)
        page.invalidate()
    }
}

/** Scales from (startX, startY) down by the given spans and moves the centre to the view centre. */
class ResetScaleUpdateListener(
    private val startX: Float,
    private val spanX: Float,
    private val startY: Float,
    private val spanY: Float,
    private val centerX: Float,
    private val centerY: Float,
    private val page: PageRenderer,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedValue as Float
        val camera = page.cameraTransform
        camera.setScale(startX - spanX * f, startY - spanY * f, camera.centerX(), camera.centerY(), true)
        camera.setCenter(centerX + (page.viewWidth / 2f - centerX) * f, centerY + (page.viewHeight / 2f - centerY) * f)
        page.invalidate()
    }
}

/** Ends the page animation (kind 1 reset, 2 bounce-back). */
class AnimEndListener(private val page: PageRenderer, @Suppress("UNUSED_PARAMETER") kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        page.animating = false
        page.invalidate()
    }
}
