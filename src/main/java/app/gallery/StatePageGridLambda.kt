/*
 * Returns the BoxScope content that galleryPage hands to StatePage: a PagedGrid with spanCount
 * fixed columns, full size and horizontal item margins, driven by the given grid state. Its item
 * callback is a PressScaleLambda built from the page state.
 */
package app.gallery

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res2.DimenRes
import app.grid.PagedGrid
import app.grid.PagedGridState
import app.gesture.PressScaleLambda

fun statePageGridContent(
    spanCount: Int,
    gridContent: PagedGridState,
    pageState: State<*>,
): @Composable BoxScope.() -> Unit = {
    val fixed = GridCells.Fixed(spanCount)
    val modifier = Modifier.fillMaxSize()
        .padding(horizontal = dimensionResource(DimenRes.paint_item_margin_horizontal))
    val function = remember { PressScaleLambda(pageState, 6) }
    PagedGrid(fixed, modifier, null, false, null, null, null, false, gridContent, 0, function)
}
