/*
 * Renders colour groups. GroupList shows them in a horizontal lazy row whose item content comes
 * from groupListContent, and it scrolls toward the selection whenever the selected set or the list
 * changes. ProgressItem draws one group as an AnimatedRing in that group's colour. It shares one
 * remembered ViewState and boolean flag between that ring and a ConfirmDialog placed inside
 * ComposableWrapper.
 */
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
    // Reading selectedIndices.value during composition subscribes GroupList to selection changes,
    // so a new set triggers recomposition here.
    val hIndices = selectedIndices.value
    // The effect is cancelled and relaunched whenever the selected set or the list key changes, so
    // only the latest scroll request runs.
    LaunchedEffect(hIndices, groupList) {
        // The State itself is passed, not the captured set, so scrollToSelected reads the current
        // value when it runs.
        scrollToSelected(groupList, lazyListState, selectedIndices)
    }
    // The row spans the full width but is only as tall as its items, and its padding comes from
    // dimension resources.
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
fun ProgressItem(
    modifier: Modifier,
    groupInfo: ColorGroupInfo,
    selectedInfo: ColorGroupInfo?,
    thirdInfo: ColorGroupInfo,
    onClick: () -> Unit,
    onContent: (ColorGroupInfo) -> Unit
) {
    // Remembered so the ring and the dialog keep the same ViewState instance across
    // recompositions.
    val viewState = remember { ViewState() }
    // The flag starts false; it is shared by the dialog and the ring's click callback built with
    // makeTrue.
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
    // A new ProgressSpec with fixed arguments is created on every recomposition, since it is not
    // remembered.
    val progressSpec = ProgressSpec(2.0f, 150, 550)
    // The ring colour comes from groupInfo.groupColor, and the content callback is built from
    // onContent with flipTrue using this group and the selected group.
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
