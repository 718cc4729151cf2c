package render

import android.graphics.RectF

/** Where the page lies in view pixels (top-left origin): [rect] is the page's picture rectangle. */
class CameraTransform {
    val rect = RectF()
    var pageWidth = 0f
    var pageHeight = 0f

    fun scaleX(): Float = if (pageWidth > 0f) rect.width() / pageWidth else 1f
    fun scaleY(): Float = if (pageHeight > 0f) rect.height() / pageHeight else 1f
    fun centerX(): Float = rect.centerX()
    fun centerY(): Float = rect.centerY()

    /** Sets an absolute scale; the point under (pivotX, pivotY) stays put when [keepPivot], else the page centres on it. */
    fun setScale(sx: Float, sy: Float, pivotX: Float, pivotY: Float, keepPivot: Boolean) {
        val fx = if (keepPivot && rect.width() > 0f) (pivotX - rect.left) / rect.width() else 0.5f
        val fy = if (keepPivot && rect.height() > 0f) (pivotY - rect.top) / rect.height() else 0.5f
        val w = pageWidth * sx
        val h = pageHeight * sy
        rect.set(pivotX - fx * w, pivotY - fy * h, pivotX - fx * w + w, pivotY - fy * h + h)
    }

    fun setCenter(x: Float, y: Float) = rect.offset(x - rect.centerX(), y - rect.centerY())

    fun scaleBy(ratioX: Float, ratioY: Float, pivotX: Float, pivotY: Float) =
        setScale(scaleX() * ratioX, scaleY() * ratioY, pivotX, pivotY, true)

    fun offset(dx: Float, dy: Float) = rect.offset(dx, dy)
}
