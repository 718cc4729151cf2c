package app.colordialog

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.ColorUtils
import app.color.data.ColorGroupInfo
import app.res.DimenIds
import app.res2.DimenRes
import app.theme.AppColors
import app.theme.AppTypography
import app.gesture.clickableWithDelay
import app.util.AdCallbacks
import kotlin.math.min

// GroupItem and roundedRectPath, moved here from GroupComposablesKt.kt: the colouring page's group
// row draws its cells with them, while the rest of that file (GroupList, ProgressItem) belongs to
// another build of the row and stays out of the build.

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
    val boxModifier = Modifier.size(dimensionResource(DimenRes.color_group_item_box_size)).clickableWithDelay { onClick(groupInfo) }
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
            if (ColorUtils.calculateLuminance(groupInfo.groupColor) > 0.5) AppColors.grayDark.toArgb()
            else android.graphics.Color.WHITE
        ),
        fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_18)),
        fontWeight = FontWeight.Bold,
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
    path.arcTo(
        Rect(
            size.width - xRadius - xRadius,
            0F,
            size.width - xRadius + xRadius,
            xRadius + crossYRadius
        ),
        -90F, 90F, false
    )

    // Line to bottom right
    path.lineTo(size.width, size.height - xRadius)

    // Right edge, arc to bottom
    path.arcTo(
        Rect(
            size.width - xRadius - xRadius,
            size.height - xRadius - xRadius,
            size.width,
            size.height - xRadius + xRadius
        ),
        0F, 90F, false
    )

    // Line to bottom left
    path.lineTo(xRadius, size.height)

    // Bottom edge, arc to left
    path.arcTo(
        Rect(
            xRadius - xRadius,
            size.height - xRadius - xRadius,
            xRadius + xRadius,
            size.height
        ),
        90F, 90F, false
    )

    // Line to top left
    path.lineTo(0F, xRadius)

    // Left edge, arc to top
    path.arcTo(
        Rect(
            0F,
            0F,
            xRadius + crossYRadius,
            xRadius + crossYRadius
        ),
        180F, 90F, false
    )

    // Close path
    path.lineTo(size.width / 2f, 0f)
    // The previous line already returns to the start point; closing marks the contour as closed.
    path.close()
}

/**
 * The cell's drawing: the group's colour in a rounded square, and along its edge the group's
 * progress as a white line over a faint track, starting at the top middle.
 */
private fun drawGroupItem(
    isSelected: Boolean,
    circlePath: Path,
    cornerSize: Dp,
    groupInfo: ColorGroupInfo,
    strokeWidth: Dp,
    pathProgress: Path,
    trackPath: MutableState<Path>,
    trackMeasure: MutableState<PathMeasure>,
): DrawScope.() -> Unit = {
    val corner = cornerSize.toPx()
    val stroke = strokeWidth.toPx()
    circlePath.reset()
    roundedRectPath(circlePath, corner, size)
    drawPath(circlePath, Color(groupInfo.groupColor))
    val track = trackPath.value
    track.reset()
    roundedRectPath(track, corner, Size(size.width - stroke, size.height - stroke))
    track.translate(androidx.compose.ui.geometry.Offset(stroke / 2, stroke / 2))
    val measure = trackMeasure.value
    measure.setPath(track, false)
    pathProgress.reset()
    measure.getSegment(0f, measure.length * groupInfo.progress / 100f, pathProgress, true)
    drawPath(track, Color.White.copy(alpha = if (isSelected) 0.5f else 0.3f), style = Stroke(stroke))
    drawPath(pathProgress, Color.White, style = Stroke(stroke, cap = StrokeCap.Round))
}
