/*
 * Wraps Material 3's CircularProgressIndicator with no progress value. The size is appended after
 * the caller's modifier chain, so it follows any modifiers passed in.
 */
package app.loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

/** An endless spinning ring of [loadingColor], [indicatorSize] large. */
@Composable
fun CircularLoadingIndicator(
    modifier: Modifier = Modifier,
    indicatorSize: DpSize,
    loadingColor: Color,
) {
    CircularProgressIndicator(modifier = modifier.size(indicatorSize), color = loadingColor)
}
