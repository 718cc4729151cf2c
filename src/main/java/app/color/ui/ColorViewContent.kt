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
import app.compose.highlight.HighlightStateUpdater
import app.gesture.fixStatusBarPadding
import app.res2.DimenRes
import app.theme.AppColors
import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.analysis.ColorSourceData
import com.facebook.appevents.g

@Composable
internal fun ColorViewContent(
    bottomPadding: Float,
    colorView: ColorView,
    colorState: State<ColorCache?>,
    sourceData: ColorSourceData,
    viewModelRef: PaintViewModel,
    visibleState: MutableState<Boolean>
) {
    // bottomPadding is read as dp, so callers must pass a dp value, not pixels.
    val modifier = Modifier
        .fixStatusBarPadding()
        .padding(top = dimensionResource(DimenRes.top_bar_height), bottom = bottomPadding.dp)
        .then(Modifier.fillMaxSize())
        .onGloballyPositioned(remember { HighlightStateUpdater(visibleState, 9) })

    // Reading colorState.value here recomposes this content whenever the cache changes; a null
    // cache is passed on as is.
    g.b(
        modifier = modifier,
        colorView = colorView,
        cache = colorState.value,
        sourceData = sourceData,
        backgroundColor = AppColors.paleMint,
        listener = viewModelRef.progressListener
    )
}
