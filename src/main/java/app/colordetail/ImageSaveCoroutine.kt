package app.colordetail

import androidx.activity.ComponentActivity
import app.ads.AdCallbacks
import app.color.ui.GalleryHelper
import image.save.ExportBitmapTask

class ImageSaveCoroutine(val viewModel: ColorDetailViewModel, val activity: ComponentActivity) : suspend () -> Unit {

    /**
     * Unlike SaveImageCoroutine, no permission is checked here, and the given activity goes to the
     * export task unchanged.
     */
    override suspend fun invoke() {
        val saveSize = GalleryHelper.getSaveSize(viewModel.colorDetail)
        val detail = viewModel.colorDetail
        val wallpaper = GalleryHelper.isWallpaper(detail)
        val id = detail.paintId
        val width = saveSize.width
        val height = saveSize.height
        val current = activity
        AdCallbacks.launchTask(ExportBitmapTask(id, width, height, wallpaper, current))
    }
}
