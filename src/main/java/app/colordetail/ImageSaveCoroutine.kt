/*
 * Launches an ExportBitmapTask on Dispatchers.IO for the view model's painting, passing its id,
 * the save size from SaveBitmapTask, the wallpaper flag and the activity.
 */
package app.colordetail

import androidx.activity.ComponentActivity
import app.util.AdCallbacks
import image.save.ExportBitmapTask
import image.save.SaveBitmapTask
import kotlinx.coroutines.Dispatchers

class ImageSaveCoroutine(val viewModel: ColorDetailViewModel, val activity: ComponentActivity) : suspend () -> Unit {

    override suspend fun invoke() {
        val saveSize = SaveBitmapTask.getSaveSize(viewModel.colorDetail)
        val detail = viewModel.colorDetail
        val wallpaper = SaveBitmapTask.isWallpaper(detail)
        val id = detail.paintId
        val width = saveSize.width
        val height = saveSize.height
        val current = activity
        AdCallbacks.launchJob(Dispatchers.IO, ExportBitmapTask(id, width, height, wallpaper, current))
    }
}
