/*
 * Places the externally created `ColorView` in the layout below the top bar and reports its bounds
 * in root coordinates to `visibleState`. Once the cache is present, it hands the view the loaded
 * picture, the background colour and a listener.
 */
package app.color.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.color.data.ColorCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.findRootCoordinates
import app.gesture.fixStatusBarPadding
import app.res2.DimenRes
import app.theme.AppColors
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import colorkit.ColorListener

/**
 * `bottomPadding` is read as dp, so 56f reserves 56 dp under the canvas. A null cache leaves the
 * view without coloring data.
 */
@Composable
internal fun ColorViewContent(
    bottomPadding: Float,
    colorView: ColorView,
    colorState: State<ColorCache?>,
    sourceData: ColorSourceData,
    viewModelRef: PaintViewModel,
    visibleState: MutableState<Rect>
) {
    // The status-bar fix comes first, then padding for the top bar height and the caller's bottom
    // inset, so the canvas fills only the remaining space.
    val modifier = Modifier
        .fixStatusBarPadding()
        .padding(top = dimensionResource(DimenRes.top_bar_height), bottom = bottomPadding.dp)
        .then(Modifier.fillMaxSize())
        // The canvas bounds in the root; on failure the previous bounds are kept.
        .onGloballyPositioned { runCatching { visibleState.value = it.findRootCoordinates().localBoundingBoxOf(it, true) } }

    ColorViewHost(
        modifier = modifier,
        colorView = colorView,
        cache = colorState.value,
        sourceData = sourceData,
        backgroundColor = AppColors.paleMint,
        listener = ColorStateAction(viewModelRef, 0)
    )
}

/** Hosts [colorView] in the layout; once the picture is loaded it is handed to the view. */
@Composable
private fun ColorViewHost(
    modifier: Modifier,
    colorView: ColorView,
    cache: ColorCache?,
    sourceData: ColorSourceData,
    backgroundColor: Color,
    listener: ColorListener
) {
    // The factory returns the passed-in view instead of creating one. `update` runs again on
    // recomposition and reapplies the background and listener each time.
    AndroidView(factory = { colorView }, modifier = modifier, update = { view ->
        view.setRenderBackgroundColor(backgroundColor.toArgb())
        view.setListener(listener)
        // setColoringData rebuilds the scene only for new data; regions filled earlier are drawn.
        if (cache != null) view.setColoringData(cache, true)
    })
}
