package app.theme

import androidx.compose.runtime.Composable

/** Hosts the app's content in the theme that LaunchContent sets. */
@Composable
fun ChuckerForwarder(content: @Composable () -> Unit) {
    content()
}
