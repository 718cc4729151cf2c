package colorview

import colorkit.ColorAnimListener
import com.melnelia.color.view.ColorView

/** During a replay, each finished fill animation reports the view's replay progress again. */
class ReplayAnimListener(private val view: ColorView) : ColorAnimListener {
    override fun onAnimationEnd() {
        view.post { view.listener?.onUpdate() }
    }
}
