/*
 * Holds prebuilt composable lambdas: the two empty-gallery variants and a list renderer that draws
 * nothing.
 */
package app.gallery

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object EmptyStateLambda {

    val EMPTY_FINISHED: @Composable BoxScope.() -> Unit = { EmptyGallery(false) }
    val EMPTY_IN_PROGRESS: @Composable BoxScope.() -> Unit = { EmptyGallery(true) }
    val LIST_ITEMS: @Composable (List<*>) -> Unit = {}
}
