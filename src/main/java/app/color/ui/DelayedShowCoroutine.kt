package app.color.ui

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import app.splash.ColorNavigator

class DelayedShowCoroutine(
    val colorDetail: ColorDetail,
    val colorSource: ColorSourceData,
    val ratingState: State<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Navigation happens two seconds later. If the scope is cancelled during the delay, no
        // navigation takes place.
        delay(2_000L)
        // The finished page waits while the rating prompt is open over the colouring page.
        snapshotFlow { ratingState.value }.first { !it }
        // Both flags are always true on this path: the picture is finished and the colouring page
        // leaves the back stack.
        ColorNavigator.navigateToFinishedPage(colorDetail, colorSource, true, finished = true)
    }
}
