package app.statepage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import app.loading.CircularLoadingIndicator
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.StringIds
import app.theme.AppColors
import app.util.AdCallbacks

/** What a paged screen shows as a whole: its first load, its content, nothing, or a failed first load. */
enum class PageStatus { LOADING, CONTENT, EMPTY, ERROR }

class StatePageState(initial: PageStatus = PageStatus.LOADING) {
    var status by mutableStateOf(initial)
}

@Composable
fun rememberStatePageState(): StatePageState = remember { StatePageState() }

/**
 * Shows [content] once the page has content, a spinner during the first load, [emptyContent] when
 * there is nothing, and a tap-to-retry text (calling [onRetry]) when the first load failed.
 */
@Composable
fun StatePage(
    state: StatePageState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    emptyContent: @Composable BoxScope.() -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        when (state.status) {
            PageStatus.CONTENT -> content()
            PageStatus.EMPTY -> emptyContent()
            PageStatus.LOADING -> {
                val size = dimensionResource(DimenRes.default_loading_size)
                CircularLoadingIndicator(
                    indicatorSize = DpSize(size, size),
                    loadingColor = AppColors.blueAccent,
                )
            }
            PageStatus.ERROR -> Text(
                text = stringResource(StringIds.error_retry),
                modifier = Modifier.clickable(onClick = onRetry),
                color = Color(0xFFA53328),
                fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_15)),
            )
        }
    }
}
