/*
 * Suspending callback that scrolls pagerState straight to page, without animation.
 */
package app.gallery

import androidx.compose.foundation.pager.PagerState

class ScrollToPageAction(val pagerState: PagerState, val page: Int) {
    suspend operator fun invoke() {
        pagerState.scrollToPage(page)
    }
}
