package com.melnelia.color.view

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.MotionEvent
import android.widget.FrameLayout
import app.color.data.ColorCache
import app.color.data.ColorCell
import app.color.data.ColorDetailData
import app.color.data.ColorGroupInfo
import colorkit.ColorListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A tap on a region of the chosen colour group reports that region; a tap far from the group reports none; a tap leaves a tall page centred. */
@RunWith(RobolectricTestRunner::class)
class ColorViewTapTest {
    @Test
    fun tapReportsRegionOfCurrentGroupOnly() {
        // 200×100 map: region 1 of group 1 left of x 40, region 2 of group 2 right of x 42.
        val map = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        for (y in 0 until 100) for (x in 0 until 200) {
            map.setPixel(x, y, if (x < 40) 0xFF010001.toInt() else if (x > 42) 0xFF020002.toInt() else 0xFF000000.toInt())
        }
        val groups = SparseArray<ColorGroupInfo>().apply {
            put(1, ColorGroupInfo(arrayListOf(1), 1, 0xFFFF0000.toInt()))
            put(2, ColorGroupInfo(arrayListOf(2), 2, 0xFF00FF00.toInt()))
        }
        val cells = SparseArray<ColorCell>().apply {
            put(1, ColorCell(1, 1, 0, 39, 0, 99, 1, 20, 50))
            put(2, ColorCell(2, 2, 43, 199, 0, 99, 2, 120, 50))
        }
        val cache = ColorCache().apply { putDetail(ColorDetailData(200, 100, cells, groups)) }
        cache.currentEntry = cache.selectCurrent()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ColorView(activity)
        val found = ArrayList<Int>()
        view.setListener(object : ColorListener {
            override fun onRegionRegistered(color: Int, x: Int, y: Int) {
                found += color
            }
        })
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(400, 200)) })
        shadowOf(Looper.getMainLooper()).idle()
        view.setColoringData(cache, false)
        view.bitmap = map
        view.setCurColorGroup(1)

        // The page fits the 400×200 view at scale 2: view (40, 100) is picture pixel (20, 50).
        tap(view, 40f, 100f)
        assertEquals(listOf(0xFF010001.toInt()), found)
        tap(view, 360f, 100f)
        assertEquals(listOf(0xFF010001.toInt()), found)
    }

    @Test
    fun tallPageStaysCentredAfterATap() {
        val cells = SparseArray<ColorCell>().apply { put(1, ColorCell(1, 1, 0, 99, 0, 199, 1, 50, 100)) }
        val groups = SparseArray<ColorGroupInfo>().apply { put(1, ColorGroupInfo(arrayListOf(1), 1, 0xFFFF0000.toInt())) }
        val cache = ColorCache().apply { putDetail(ColorDetailData(100, 200, cells, groups)) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ColorView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(400, 200)) })
        shadowOf(Looper.getMainLooper()).idle()
        view.setColoringData(cache, false)

        // The 100×200 page fits the 400×200 view at scale 1 with its left edge at 150; a tap leaves it there.
        val rect = view.renderer.pageRenderer.cameraTransform.rect
        assertEquals(150f, rect.left, 0.5f)
        tap(view, 200f, 100f)
        assertEquals(150f, rect.left, 0.5f)
    }

    private fun tap(view: ColorView, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The hit test runs on Dispatchers.Default and posts its result back to the main looper.
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        }
    }
}
