/*
 * Supplies two thin wrappers: ContentBox centers its content inside a Box that carries the
 * caller's modifier, while ContentOnly composes its content with no layout of its own.
 */
package app.colordetail2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ContentBox(
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
fun ContentOnly(content: @Composable () -> Unit) {
    content()
}
