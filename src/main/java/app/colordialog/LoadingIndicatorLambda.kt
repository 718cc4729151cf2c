/*
 * Re-runs ProgressBar with the stored progress, enabled, threshold and modifier whenever it is
 * invoked with a Composer, passing $changed with its lowest bit set through
 * RecomposeScopeImplKt.a.
 */
package app.colordialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier

class LoadingIndicatorLambda(
    private val progress: Float,
    private val enabled: Boolean,
    private val threshold: Float,
    private val modifier: Modifier,
    private val `$changed`: Int,
) : (Composer, Int) -> Unit {


    override fun invoke(p1: Composer, p2: Int) {
        val `$changed` = RecomposeScopeImplKt.a(`$changed` or 1)
        ProgressBar(progress, enabled, threshold, modifier, p1, `$changed`)
        return

    }
}
