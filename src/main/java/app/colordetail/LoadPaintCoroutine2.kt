/*
 * Reads a paint's unpacked detail, stamps it with the colour type from the view model's bean, and
 * loads it into the shared cache on the main dispatcher. It returns false when no detail is found
 * or loadCache fails.
 */
package app.colordetail

import app.color.data.ColorFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadPaintCoroutine2 {
    suspend fun run(paintId: String, viewModel: ColorDetailViewModel): Boolean {
        var result = false
        val detail = ColorFileManager.loadColorDetail(paintId)
        if (detail != null) {
            detail.setType(viewModel.colorDetail.colorBean.colorType)
            withContext(Dispatchers.Main) {
                result = ColorCacheManager.loadCache(detail)
            }
        }
        return result
    }
}
