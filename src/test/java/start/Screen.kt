package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the app's main looper, and reads what the activity shows: a PNG and its texts. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
object Screen {
    /**
     * Lets [ms] of app time pass on the main looper, in step with real time: background threads
     * and coroutine delays (kotlinx' own timer) run for real. Each step ends with a frame's layout
     * pass, as a device's frame does.
     */
    fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOutWindows()
            Thread.sleep(50)
            left -= 50
        }
    }

    /** Runs until [done] holds or [maxMs] of app time have passed; returns whether it held. */
    fun runUntil(maxMs: Long, done: () -> Boolean): Boolean {
        var left = maxMs
        while (left > 0) {
            if (done()) return true
            run(100)
            left -= 100
        }
        return done()
    }

    /**
     * Robolectric gives no window a valid Surface, so none is ever drawn, and Compose lays out
     * what changed in place only when its view is drawn: a frame's layout pass for every window.
     */
    private fun layOutWindows() {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>)
            .filterIsInstance<View>().forEach { roots(it) }
    }

    /** Runs until Home shows its category tabs and the splash is gone; returns whether it did. */
    fun awaitHome(activity: Activity): Boolean = runUntil(30_000) {
        texts(activity).let { "Animals" in it && activity.getString(app.res2.StringIds.splash_tips) !in it }
    }

    /** The clickable elements that hold no text and show whole in the window, in layout order. */
    fun clickablesWithoutText(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        val width = activity.window.decorView.width
        fun hasText(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun node(n: SemanticsNode) {
            val b = n.boundsInWindow
            if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n) && b.width > 0 && b.left >= 0 && b.right <= width) out += n
            n.children.forEach(::node)
        }
        roots(activity.window.decorView).forEach { node(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    /** Touches the middle of [node] as a finger does: down, then up 100 ms later, through the activity. */
    fun touch(activity: Activity, node: SemanticsNode) {
        val (x, y) = node.boundsInWindow.center.let { it.x to it.y }
        val time = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        run(100)
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The first view under [v], [v] included, that is a [type], depth first. */
    fun <T : Any> find(v: View, type: Class<T>): T? =
        if (type.isInstance(v)) type.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /** The Compose roots in [v], each laid out first. */
    private fun roots(v: View): List<RootForTest> =
        (if (v is RootForTest) listOf(v.also { it.measureAndLayoutForTest() }) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    fun savePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts on screen, in layout order. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v is RootForTest) {
                v.measureAndLayoutForTest()
                node(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        return out
    }

    /** Taps the clickable element that shows [text]; returns whether one was found. */
    fun click(activity: Activity, text: String): Boolean {
        fun find(n: SemanticsNode): SemanticsNode? {
            val texts = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
            if (text in texts && n.config.getOrNull(SemanticsActions.OnClick) != null) return n
            return n.children.firstNotNullOfOrNull(::find)
        }
        fun view(v: View): SemanticsNode? {
            if (v is RootForTest) {
                v.measureAndLayoutForTest()
                find(v.semanticsOwner.rootSemanticsNode)?.let { return it }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))?.let { return it }
            return null
        }
        val node = view(activity.window.decorView) ?: return false
        node.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }
}
