/*
 * Saves the painting's bitmap at its save size on Dispatchers.IO through SaveBitmapTask, reporting
 * the outcome to an ImageSaveCallback built from the view model and the replace flag.
 */
package app.colordetail

import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.AdCallbacks
import kotlinx.coroutines.Dispatchers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import image.save.SaveBitmapTask

class SaveImageCoroutine(val viewModel: ColorDetailViewModel, val replace: Boolean) : suspend () -> Unit {

    override suspend fun invoke() {
        val saveSize = SaveBitmapTask.getSaveSize(viewModel.colorDetail)
        val colorDetail = viewModel.colorDetail
        val isWallpaper = SaveBitmapTask.isWallpaper(colorDetail)
        // A held activity that is null, finishing or destroyed reports a failed save.
        val activity = f_2.b?.takeIf { it -> return@takeIf !(it.isFinishing() || it.isDestroyed()) }
            ?: run { ImageSaveCallback(viewModel, replace).invoke(false); return }
        val id = colorDetail.paintId
        val width = saveSize.width
        val height = saveSize.height
        val callback = ImageSaveCallback(viewModel, replace)
        // From API 29 the write-permission check is skipped; below it, 0 is
        // PackageManager.PERMISSION_GRANTED, so the save runs only with the permission already
        // held.
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            AdCallbacks.launchJob(Dispatchers.IO, SaveBitmapTask(id, width, height, isWallpaper, callback))
        } else {
            // Without it the permission is requested and the save reported failed at once; this
            // call does not retry after a grant.
            ActivityCompat.requestPermissions(activity, arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"), 0)
            callback.invoke(false)
        }
    }
}
