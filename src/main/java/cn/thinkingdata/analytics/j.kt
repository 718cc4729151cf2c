/*
 * Holds one open flag that gates several separate uses: accepting sizes, a remote call that hands
 * the flag to a location stub, SVG sizing and a touch-exploration check. Threads block in
 * awaitOpen or awaitOpenUninterruptibly on this object's monitor until tryOpen sets the flag and
 * wakes them. close resets the flag without waking anyone. The touch-exploration answer is cached
 * in a companion field shared by every instance.
 */
package cn.thinkingdata.analytics

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import android.view.accessibility.AccessibilityManager
import app.display.size.Size2
import lifecycle.SizeAcceptor
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.ByteArrayInputStream
import svg.SvgParseException
import svg.SvgParser
import svg.ViewBox

class j private constructor(@JvmField var open: Boolean) : SizeAcceptor, RemoteCall<Any?, Any?> {

    constructor() : this(false)

    constructor(open: Boolean, unused: Boolean) : this(open)

    // Kind 5 starts closed; every other kind starts open.
    constructor(kind: Int) : this(kind != 5)

    override fun accepts(coord: Size2): Boolean = open

    /**
     * Hands the current flag to the stub, then completes the task with a null result.
     */
    override fun accept(stub: Any?, continuation: Any?) {
        (stub as zzaz).zzI(open)
        @Suppress("UNCHECKED_CAST")
        (continuation as TaskCompletionSource<Any?>).setResult(null)
    }

    override fun isOpen(): Boolean = open

    @Synchronized
    @Throws(InterruptedException::class)
    fun awaitOpen() {
        // The loop rechecks the flag after each wake, because wait can return without the gate
        // having opened.
        while (!open) {
            (this as java.lang.Object).wait()
        }
    }

    @Synchronized
    fun awaitOpenUninterruptibly() {
        var interrupted = false
        while (!open) {
            try {
                (this as java.lang.Object).wait()
            } catch (ex: InterruptedException) {
                interrupted = true
            }
        }
        // An interrupt during the wait is only remembered, then restored on the thread once the
        // gate opens.
        if (interrupted) Thread.currentThread().interrupt()
    }

    @Synchronized
    fun close() {
        open = false
    }

    fun decodeSvg(source: ByteArrayInputStream): PictureDrawable? = try {
        val monitor = SvgParser().parse(source)
        val contextNode = monitor.root
        if (contextNode == null) {
            throw IllegalArgumentException("SVG document is empty")
        }

        val rect = contextNode.viewBox
        val contentRect = if (rect == null) null else RectF(rect.minX, rect.minY, rect.maxX(), rect.maxY())

        // When open with a viewBox, the size comes from it: x 10 to 110 and y 10 to 60 give 100 by
        // 50. Otherwise the document size is used.
        val (width, height) = when {
            !open || contentRect == null -> {
                if (monitor.root == null) throw IllegalArgumentException("SVG document is empty")
                val intrinsicWidth = monitor.documentSize().width
                if (monitor.root == null) throw IllegalArgumentException("SVG document is empty")
                Pair(intrinsicWidth, monitor.documentSize().height)
            }
            else -> Pair(contentRect.width(), contentRect.height())
        }

        // Without a viewBox, a positive size becomes a viewBox from 0,0 to that size; a zero or
        // negative size leaves the root unchanged.
        if (contentRect == null && width > 0f && height > 0f) {
            val root = monitor.root ?: throw IllegalArgumentException("SVG document is empty")
            root.viewBox = ViewBox(0f, 0f, width, height)
        }

        PictureDrawable(monitor.renderToPicture(null))
    } catch (ex: SvgParseException) {
        null
    }

    /**
     * Only the call that moves the flag from closed to open returns true and wakes all waiters.
     */
    @Synchronized
    fun tryOpen(): Boolean = if (open) {
        false
    } else {
        open = true
        (this as java.lang.Object).notifyAll()
        true
    }

    fun isTouchExplorationEnabled(context: Context): Boolean {
        // A closed gate answers false without querying or caching.
        if (!open) return false

        // Once any open instance stores an answer, every instance returns it from then on.
        cached?.let { return it }

        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // A missing service counts as disabled and is cached as false.
        return (manager?.isTouchExplorationEnabled == true).also { cached = it }
    }

    companion object {
        @JvmField
        var cached: Boolean? = null
    }
}
