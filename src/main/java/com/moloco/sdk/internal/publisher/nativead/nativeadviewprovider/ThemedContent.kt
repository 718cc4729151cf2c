/*
 * Calls composable content with a modifier filling all available space.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ThemedContent(private val content: @Composable (Modifier) -> Unit) {
    @Composable
    operator fun invoke() {
        content(Modifier.fillMaxSize())
    }
}
