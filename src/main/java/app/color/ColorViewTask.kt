/*
 * Runnable that advances the view's replay for mode 0, and for any other mode calls the listener's
 * onUpdate if a listener is set.
 */
package app.color

import com.melnelia.color.view.ColorView

class ColorViewTask(
    internal val view: ColorView,
    internal val mode: Int,
) : Runnable {
    override fun run() {
        when(mode){
            0 -> {
                view.advanceReplay()
                return
            }
            1 -> {
                view.listener?.onUpdate()
                return
            }
            else -> {
                view.listener?.onUpdate()
                return
            }
        }
    }
}
