package app.gesture

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.melnelia.faircolor.model.MyGalleryData
import androidx.compose.ui.Modifier
import app.gallery.GalleryItemActionLambda
import app.gallery.GalleryItemView
import com.melnelia.faircolor.analysis.ColorSourceData

// Kind 4 applies the state to a single layer property, the grid kind adds one item per gallery entry,
// every other kind applies the state to both scale properties of the layer.
class PressScaleLambda(private val scaleState: State<*>, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            // The state must hold a Number or the cast throws; it is read once per call and passed
            // as a float.
            4 -> { it as GraphicsLayerScope; it.alpha = (scaleState.value as Number).toFloat() }
            // One read feeds both calls, so the two scale values always match.
            0, 1, 2, 3, 5 -> { it as GraphicsLayerScope; val s = (scaleState.value as Number).toFloat(); it.scaleX = s; it.scaleY = s }
            else -> {
                // Kinds outside 0 to 5 expect a grid scope and a state holding a list of gallery
                // entries.
                it as LazyGridScope
                (scaleState.value as List<*>).forEachIndexed { index, entry ->
                    val data = entry as MyGalleryData
                    // Each entry is passed with its list position.
                    it.item { GalleryItemView.GalleryItem(data, ColorSourceData("My", index + 1), Modifier, GalleryItemActionLambda.ACTION) }
                }
            }
        }
    }
}
