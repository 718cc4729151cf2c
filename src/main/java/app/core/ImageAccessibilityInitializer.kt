/*
 * Adds accessibility actions to a host view's node when the click or long-click lists are
 * non-empty, and for image views with no accessibility settings or an AUTO title type sets the
 * node's class name so only actionable or targeted images report as images.
 */
package app.core

import accessibility.ImageAccessibility
import accessibility.TitleType
import android.view.View
import android.widget.ImageView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ImageAccessibilityInitializer(
    private val clickActions: List<*>,
    private val longClickActions: List<*>,
    private val view: View,
    private val imageAccessibility: ImageAccessibility?
) : Function2<View, AccessibilityNodeInfoCompat?, Unit> {
    override fun invoke(host: View, nodeInfo: AccessibilityNodeInfoCompat?) {
        if (clickActions.isNotEmpty()) {
            nodeInfo?.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.g)
        }
        
        if (longClickActions.isNotEmpty()) {
            nodeInfo?.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.h)
        }
        
        // A non-null setting whose type is not AUTO leaves the class name alone; an image with a
        // target id or any action reports the ImageView class, and all other such images get an
        // empty class name.
        if (view is ImageView && (imageAccessibility?.type == TitleType.AUTO || imageAccessibility == null)) {
            if (imageAccessibility?.targetId != null || clickActions.isNotEmpty() || longClickActions.isNotEmpty()) {
                nodeInfo?.setClassName("android.widget.ImageView")
            } else {
                nodeInfo?.setClassName("")
            }
        }
    }
}
