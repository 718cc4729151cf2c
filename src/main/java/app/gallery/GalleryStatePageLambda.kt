/*
 * Returns the BoxScope content for a state page: a fixed-column PagedGrid that fills the box with
 * horizontal item margins. Unlike statePageGridContent, it also takes the LaunchViewModel and
 * passes it, together with the state, into the v_2 reference that PagedGrid receives as its last
 * argument.
 */
package app.gallery

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.res2.DimenRes
import app.grid.PagedGrid
import app.grid.PagedGridState
import app.splash.LaunchViewModel
import com.facebook.login.v_2

fun galleryStatePageContent(
    spanCount: Int,
    gridContent: PagedGridState,
    state: State<*>,
    actions: LaunchViewModel,
): @Composable BoxScope.() -> Unit = {
    val fixed = GridCells.Fixed(spanCount)
    val modifier = Modifier.fillMaxSize()
        .padding(horizontal = dimensionResource(DimenRes.paint_item_margin_horizontal))
    val ref = v_2(18, state, actions)
    PagedGrid(fixed, modifier, null, false, null, null, null, false, gridContent, 0, ref)
}
