package app.color.ui

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import app.splash.ColorNavigator

class DelayedShowCoroutine(
    val colorDetail: ColorDetail,
    val colorSource: ColorSourceData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Navigation happens two seconds later. If the scope is cancelled during the delay, no
        // navigation takes place.
        delay(2_000L)
        // Both flags are always true on this path: the picture is finished and the colouring page
        // leaves the back stack.
        ColorNavigator.navigateToFinishedPage(colorDetail, colorSource, true, finished = true)
    }
}
