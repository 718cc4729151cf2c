package app.colordialog

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.color.data.ColorGroupInfo
import app.nav.ComposableWrapper
import app.res.DimenIds
import app.res2.DimenRes
import app.theme.AppColors
import app.theme.AppTypography
import app.gesture.clickableWithDelay
import app.state.ItemChangeCallback
import app.ring.AnimatedRing
import app.ring.ProgressSpec
import app.ring.ViewState
import app.ui.dpToSp
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.g
import image.save.ColorHelper
import kotlin.math.min

@Composable
fun GroupList(
    groupList: SnapshotStateList<ColorGroupInfo>,
    selectedIndices: State<Set<Int>>,
    explodeIndices: State<Set<Int>>,
    lazyListState: LazyListState,
    onClickItem: ItemChangeCallback,
    onExplode: g,
    modifier: Modifier
) {
    // Reading the value here ties recomposition to selection changes, which keeps the effect key
    // current.
    val hIndices = selectedIndices.value
    // Restarts the scroll whenever the selected set or the list passed in changes, so a new
    // selection is brought into view.
    LaunchedEffect(hIndices, groupList) {
        scrollToSelected(groupList, lazyListState, selectedIndices)
    }
    LazyRow(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        state = lazyListState,
        contentPadding = PaddingValues(
            horizontal = dimensionResource(DimenRes.color_group_item_horizontal),
            vertical = dimensionResource(DimenRes.color_group_item_vertical)
        ),
        verticalAlignment = Alignment.CenterVertically,
        content = groupListContent(
            groupList,
            selectedIndices,
            explodeIndices,
            onExplode,
            onClickItem
        )
    )
}

@Composable
fun GroupItem(
    modifier: Modifier,
    groupInfo: ColorGroupInfo,
    selectedInfo: ColorGroupInfo?,
    onClick: (ColorGroupInfo) -> Unit
) {
    // Paths and the measure are remembered so drawing reuses them across recompositions instead of
    // allocating new ones.
    val trackPath = remember { mutableStateOf(Path()) }
    val trackMeasure = remember { mutableStateOf(PathMeasure()) }
    val pathProgress = remember { Path() }
    val circlePath = remember { Path() }
    val boxModifier = clickableWithDelay(
        3,
        Modifier.size(dimensionResource(DimenRes.color_group_item_box_size)),
        { onClick(groupInfo) },
        false
    )
    // Selection is matched by groupIndex, not by object identity; a null selectedInfo means no
    // item is selected.
    val isSelected = (selectedInfo != null) && groupInfo.groupIndex == selectedInfo.groupIndex
    // Selected items get their own corner radius and a different canvas size inside the fixed-size
    // box.
    val cornerSize = if (isSelected) {
        dimensionResource(DimenRes.color_group_item_round_selected)
    } else {
        dimensionResource(DimenRes.color_group_item_round)
    }
    val itemStrokeWidth = dimensionResource(DimenRes.color_group_progress_stroke_width)
    val canvasSize = if (isSelected) {
        dimensionResource(DimenRes.color_group_item_selected)
    } else {
        dimensionResource(DimenRes.color_group_item_size)
    }
    // Dark text on light group colors, white text otherwise
    val textStyle = TextStyle(
        color = Color(
            if (ColorHelper.isLight(groupInfo.groupColor)) AppColors.grayDark.toArgb()
            else android.graphics.Color.WHITE
        ),
        fontSize = dpToSp(dimensionResource(DimenIds.dp_18)),
        fontWeight = FontWeight.j,
        fontFamily = AppTypography.dinFontFamily
    )
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        // The canvas is centered in the box by its content alignment, and the text below is drawn
        // on top of it.
        Canvas(
            Modifier.size(canvasSize),
            onDraw = drawGroupItem(
                isSelected,
                circlePath,
                cornerSize,
                groupInfo,
                itemStrokeWidth,
                pathProgress,
                trackPath,
                trackMeasure
            )
        )
        Text(text = groupInfo.groupIndex.toString(), style = textStyle)
    }
}

@Composable
fun ProgressItem(
    modifier: Modifier,
    groupInfo: ColorGroupInfo,
    selectedInfo: ColorGroupInfo?,
    thirdInfo: ColorGroupInfo,
    onClick: () -> Unit,
    onContent: (ColorGroupInfo) -> Unit
) {
    // The same viewState and ownState go to both the dialog and the ring, so both read one shared
    // state.
    val viewState = remember { ViewState() }
    val ownState = remember { mutableStateOf(false) }
    ComposableWrapper {
        ConfirmDialog(
            thirdInfo,
            onClick,
            groupInfo,
            viewState,
            ownState
        )
    }
    val progressSpec = ProgressSpec(2.0f, 150, 550)
    AnimatedRing(
        modifier,
        Color(groupInfo.groupColor),
        viewState,
        progressSpec,
        null,
        onClick.makeTrue(ownState),
        onContent.flipTrue(groupInfo, selectedInfo)
    )
}

/**
 * Traces a rounded rectangle filling [size] into [path], starting and ending at the top middle.
 * The corner radius is capped at half of the shorter side.
 */
fun roundedRectPath(
    path: Path,
    cornerSize: Float,
    size: Size
) {
    // Segments are appended to whatever path already holds; nothing here resets it. Example:
    // cornerSize 20 in a 100x30 size gives radius min(20, 15) = 15; a zero-sized area gives radius
    // 0.
    val xRadius = cornerSize.coerceAtMost(min(size.width, size.height) / 2f)
    // The vertical radius equals the horizontal one, so each corner arc is bounded by a square of
    // side 2 * radius.
    val crossYRadius = xRadius

    // Move to top middle point
    path.moveTo(size.width / 2f, 0f)

    // Line to top right
    path.lineTo(size.width - xRadius, 0F)

    // Top edge, arc to right
    path.d(
        Rect(
            size.width - xRadius - xRadius,
            0F,
            size.width - xRadius + xRadius,
            xRadius + crossYRadius
        ),
        -90F
    )

    // Line to bottom right
    path.lineTo(size.width, size.height - xRadius)

    // Right edge, arc to bottom
    path.d(
        Rect(
            size.width - xRadius - xRadius,
            size.height - xRadius - xRadius,
            size.width,
            size.height - xRadius + xRadius
        ),
        0F
    )

    // Line to bottom left
    path.lineTo(xRadius, size.height)

    // Bottom edge, arc to left
    path.d(
        Rect(
            xRadius - xRadius,
            size.height - xRadius - xRadius,
            xRadius + xRadius,
            size.height
        ),
        90F
    )

    // Line to top left
    path.lineTo(0F, xRadius)

    // Left edge, arc to top
    path.d(
        Rect(
            0F,
            0F,
            xRadius + crossYRadius,
            xRadius + crossYRadius
        ),
        180F
    )

    // Close path
    path.lineTo(size.width / 2f, 0f)
    // The previous line already returns to the start point; closing marks the contour as closed.
    path.close()
}
