/*
 * Wraps event collection for MyGalleryViewModel in a suspend block for LaunchedEffect, passing 2
 * to PageEventCollector where galleryPage passes 1.
 */
package app.gallery

import app.grid.PagedGridState
import app.painting.MyGalleryViewModel
import app.pageevents.PageEventCollector
import app.statepage.StatePageState
import kotlinx.coroutines.CoroutineScope

fun myGalleryEventsEffect(
    viewModel: MyGalleryViewModel,
    pageState: StatePageState,
    gridState: PagedGridState,
): suspend CoroutineScope.() -> Unit = {
    viewModel.events.collect(PageEventCollector(pageState, gridState, 2))
}
