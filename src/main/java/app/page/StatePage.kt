package app.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res2.StringIds
import app.theme.AppColors

/** What a page shows: a spinner, its content, nothing to show, or an error with a retry. */
enum class PageState { LOADING, CONTENT, EMPTY, ERROR }

/** The state of one page. */
@Stable
class PageConfig(state: PageState = PageState.LOADING) {
    var state by mutableStateOf(state)
}

/** One page state per key (e.g. a category), kept across recompositions. */
@Composable
fun rememberPageConfig(key: String?): PageConfig = rememberSaveable(key) { PageConfig() }

/**
 * The page in its state: the content from [paintGridFactory], a spinner while loading, or an error
 * (and an empty list) whose tap calls [navigateToDetails] to load again. [headerPadding] keeps
 * everything clear of the header.
 */
@Composable
fun StatePage(
    pageConfig: PageConfig,
    navigateToDetails: () -> Unit,
    headerPadding: PaddingValues,
    paintGridFactory: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().padding(headerPadding), contentAlignment = Alignment.Center) {
        when (pageConfig.state) {
            PageState.LOADING -> CircularProgressIndicator(color = AppColors.blueAccent)
            PageState.CONTENT -> paintGridFactory()
            PageState.EMPTY, PageState.ERROR -> Text(
                text = stringResource(if (pageConfig.state == PageState.ERROR) StringIds.error_retry else StringIds.retry),
                modifier = Modifier.clickable(onClick = navigateToDetails),
                color = AppColors.lavender
            )
        }
    }
}
