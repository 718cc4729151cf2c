package app.gesture2

import android.content.Context
import android.graphics.PointF
import android.view.ViewConfiguration
import android.os.Handler
import android.os.Looper
import android.view.VelocityTracker

class TouchGestureState(context: Context) {
    val lastPoint: PointF = PointF(0f, 0f)

    var listener: TouchListener? = null

    var activePointerId: Int = 0
    var isTracking: Boolean = false
    var isScrolling: Boolean = false
    var isDragging: Boolean = false
    var velocity: Float = 0f

    val velocityTracker: VelocityTracker = VelocityTracker.obtain()

    /** Most fingers seen in the current gesture; 0 between gestures. */
    var maxPointers = 0
    var zooming = false
    var moved = false
    var lastSpan = 0f
    var longPressed = false

    /** Message 995, sent 602 ms after a single finger goes down, is the long press at lastPoint. */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 995 && !moved && !zooming) {
            longPressed = true
            listener?.onLongPress(lastPoint.x, lastPoint.y)
        }
        true
    }

    /**
     * Touch slop is in pixels, scaled for the device, and read once at construction.
     */
    val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
}
