/*
 * Removes a color's local data and tells the rest of the app. It passes the paint's storage
 * directory to DateUtils.deleteFile, resets progress on the detail's attribute entity in
 * ColorRepository, emits DeleteFinished to the view model, and finally posts ColorDeletedEvent on
 * the default EventBus.
 */
package app.colordetail

import app.color.data.ColorFileManager
import app.colorcache.ColorRepository
import app.editor.DeleteFinished
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.event.ColorDeletedEvent
import org.greenrobot.eventbus.EventBus
import app.storage.DateUtils

class DeleteColorCoroutine(
    private val viewModel: ColorDetailViewModel
) {
    suspend operator fun invoke() {
        val paintId = viewModel.colorDetail.paintId
        DateUtils.deleteFile(ColorFileManager.getColorStorageDir(paintId), true)
        val colorAttribute: ColorAttributeEntity = viewModel.colorDetail.colorAttribute
        ColorRepository.resetProgress(colorAttribute)
        viewModel.emitState(DeleteFinished.instance)
        EventBus.getDefault().post(ColorDeletedEvent(viewModel.colorDetail))
    }
}
