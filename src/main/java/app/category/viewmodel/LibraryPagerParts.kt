package app.category.viewmodel

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewConfiguration
import app.category.ui.TabRowContent
import app.category.ui.showCategoryScreen
import app.splash.AppState
import app.splash.LaunchViewModel
import com.melnelia.faircolor.bean.CategoryBean

/** One page of the library: the category's grid; the first category merges For You and recommendations. */
@Composable
fun LibraryPageContent(items: List<Any>, page: Int) {
    showCategoryScreen(items[page] as CategoryBean, page == 0)
}

/** The category tabs over the pager, scrolling sideways when they don't fit. */
@Composable
fun LibraryTabRow(pagerState: PagerState, itemsProvider: () -> List<Any>) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        verticalAlignment = Alignment.Bottom
    ) {
        TabRowContent(itemsProvider().map { (it as CategoryBean).categoryShowName }, pagerState, scope)
    }
}

/** The pager's gestures: a swipe starts only after twice the usual touch slop, so the grids keep vertical drags. */
class PagerViewConfiguration(private val base: ViewConfiguration) : ViewConfiguration by base {
    override val touchSlop: Float get() = base.touchSlop * 2
}

/** The user has moved off the first page: the library no longer turns to the second page by itself. */
fun ViewAction(pagerState: PagerState, viewModel: LaunchViewModel) {
    if (pagerState.currentPage > 0) viewModel.hasStarted = true
}

/** The library is showing: the launch is over. */
fun onLibraryScreenLaunched() {
    AppState.isLaunching = false
}
