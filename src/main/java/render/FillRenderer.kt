package render

import android.graphics.Bitmap
import android.opengl.GLES20
import app.color.data.ColorCache
import app.color.data.ColorItem
import gl.GlUtils

/**
 * The filled regions as a 256×256 lookup texture: texel (green, blue) of a region id holds its
 * group colour (ColorItem.groupColor), alpha 0 while unfilled. The page pass reads it.
 */
class FillRenderer(private val owner: ColorRenderer) {
    /** A replay starts from a blank page: turning it on clears the drawn fills. */
    var replaying = false
        set(value) {
            field = value
            if (value) synchronized(lookup) { lookup.fill(0); dirty = true }
        }
    var lookupTexture = 0
        private set
    private val lookup = IntArray(256 * 256)
    private var dirty = true
    private var animUntil = 0L
    @Volatile private var animPending = false

    /** Tells the view's ColorAnimListener once the fill animation's time is over, drawn or not (no GL surface yet). */
    private val animEnd: Runnable = object : Runnable {
        override fun run() {
            val left = animUntil - System.currentTimeMillis()
            if (left > 0) {
                owner.mainHandler.postDelayed(this, left)
            } else if (animPending) {
                animPending = false
                owner.colorAnimListener?.onAnimationEnd()
            }
        }
    }

    fun setData(cache: ColorCache, showFilled: Boolean) {
        synchronized(lookup) { lookup.fill(0); dirty = true }
        if (showFilled) addEntries(cache.entries.toList(), false)
        invalidate()
    }

    fun addEntries(list: List<ColorItem>, animate: Boolean) {
        synchronized(lookup) {
            for (item in list) lookup[item.regionId() and 0xFFFF] = item.groupColor() or (0xFF shl 24)
            dirty = true
        }
        if (animate) {
            animUntil = System.currentTimeMillis() + ANIM_MS
            animPending = true
            owner.mainHandler.removeCallbacks(animEnd)
            owner.mainHandler.postDelayed(animEnd, ANIM_MS)
        }
        invalidate()
    }

    fun isAnimating(): Boolean = System.currentTimeMillis() < animUntil

    fun invalidate() = owner.notifyChanged()

    fun release() {
        GlUtils.deleteTextures(lookupTexture)
        lookupTexture = 0
        dirty = true
    }

    /** Uploads the lookup when it changed; the page pass draws with it. */
    fun draw() {
        if (!dirty && lookupTexture != 0 && !animPending) return
        val bitmap = synchronized(lookup) {
            dirty = false
            Bitmap.createBitmap(lookup, 256, 256, Bitmap.Config.ARGB_8888)
        }
        lookupTexture = GlUtils.loadTexture(bitmap, lookupTexture, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE, true)
        if (isAnimating()) {
            owner.notifyChanged()
        } else if (animPending) {
            owner.mainHandler.post(animEnd)
        }
    }

    companion object {
        const val ANIM_MS = 300L
    }
}

/** The chosen group's marking: [selectedLevel] is the group index as the region map's red (0..1). */
class OverlayRenderer(private val owner: ColorRenderer) {
    @Volatile var selectedLevel = 0f
    val shadowColor = floatArrayOf(0.5f, 0.5f, 0.5f, 0.4f)

    fun invalidate() = owner.notifyChanged()
    fun release() {}
    fun draw() {}
}
