package app.color

import android.graphics.Point
import com.melnelia.color.view.ColorView

/** Posted to the view's thread when a tap found a region: tells the view's listener (map colour, picture pixel). */
class RegionFoundTask(private val view: ColorView, private val color: Int, private val point: Point) : Runnable {
    override fun run() {
        view.listener?.onRegionRegistered(color, point.x, point.y)
    }
}
