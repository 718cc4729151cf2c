package app.gesture2

import android.content.Context
import android.graphics.PointF
import android.view.ViewConfiguration
import com.facebook.internal.z0

class TouchGestureState(context: Context) {
    val lastPoint: PointF = PointF(0f, 0f)

    var listener: TouchListener? = null

    var activePointerId: Int = 0
    var isTracking: Boolean = false
    var isScrolling: Boolean = false
    var isDragging: Boolean = false
    var velocity: Float = 0f

    val velocityTracker: z0 = z0(this)

    /**
     * Touch slop is in pixels, scaled for the device, and read once at construction.
     */
    val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
}
