/*
 * Draws the paged grid's footer row from the current GridLoadState: a spinner while the next page
 * loads, a no-more-data message when finished, and a tappable error message that calls
 * onRetryListener. GridContentBuilder places it as the final grid item and passes gridState.retry
 * as the listener.
 */
package app.grid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.StringIds
import app.theme.AppColors
import app.loading.CircularLoadingIndicator
import app.util.AdCallbacks

/**
 * 加载指示器（loading 旋转）、错误提示（带重试）和末尾数据提示。
 */
@Composable
fun PagedGridState.loadState(onRetryListener: () -> Unit) {
    // The row has a fixed 120 dp height with 70 dp bottom padding, so the footer takes the same
    // space in every state, including the states that draw nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenIds.dp_120))
            .padding(bottom = dimensionResource(DimenIds.dp_70)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val size = dimensionResource(DimenRes.default_loading_size)
        val margin = dimensionResource(DimenIds.dp_10)
        // Any state without a branch here renders an empty row, which still keeps its fixed
        // height.
        when (state.value) {
            // The spinner and the trailing spacer are centered together, so the spinner sits
            // margin/2 left of center; with a 10 dp margin its center is 5 dp left of the row's
            // middle.
            GridLoadState.NEXT_PAGE -> {
                CircularLoadingIndicator(
                    indicatorSize = DpSize(size, size),
                    loadingColor = AppColors.blueAccent
                )
                Spacer(modifier = Modifier.width(margin))
            }

            // This text has no click handler, so a finished list cannot be reloaded from the
            // footer.
            GridLoadState.FINISH -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(StringIds.no_more_data),
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentHeight(Alignment.CenterVertically),
                        textAlign = TextAlign.Center,
                        color = AppColors.lavender,
                        fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_15))
                    )
                }
            }

            // The clickable modifier is on the full-size Box, so a tap anywhere in the row
            // triggers retry, not only a tap on the text.
            GridLoadState.RETRY -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(onClick = onRetryListener),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(StringIds.error_retry),
                        fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_15)),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = Color(0xFFA53328),
                    )
                }
            }

            else -> {}
        }
    }
}
