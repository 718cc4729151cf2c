/*
 * Loads a picture's detail from file, tags it with the view model's colour type and checks it into
 * the shared cache on the main thread, timing the whole load.
 */
package app.color.ui

import app.color.data.ColorFileManager
import app.metrics.LoadTimer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadColorCoroutine(colorId: String, viewModel: PaintViewModel): Boolean {
    // The `finally` block clears the loading flag and records the end time even on failure or
    // cancellation. A null detail leaves the result false.
    LoadTimer.isLoading = true; LoadTimer.loadStartTime = System.currentTimeMillis(); val detail = Ref.BooleanRef(); try { ColorFileManager.loadColorDetail(colorId)?.also { cache -> cache.setType(viewModel.colorDetail.colorBean.colorType); withContext(Dispatchers.Main) { ColorCheckCoroutine(detail, cache) } } } finally { LoadTimer.isLoading = false; LoadTimer.loadEndTime = System.currentTimeMillis() }; return detail.element
}
