/*
 * Clears a painting's saved work: its capture file and progress file are deleted, its progress is
 * reset in ColorRepository, and only then is DeletedEffect emitted to the view model and a
 * ColorDeletedEvent posted on the default EventBus, so listeners are told after the data is gone.
 */
package app.colordetail

import app.color.data.ColorFileManager
import app.colorcache.ColorRepository
import app.editor.DeletedEffect
import app.storage.DateUtils
import com.melnelia.faircolor.event.ColorDeletedEvent
import org.greenrobot.eventbus.EventBus

class DeleteColorCoroutine2(val viewModel: ColorDetailViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        val paintId = viewModel.colorDetail.paintId
        val captureFile = ColorFileManager.prepareCapture(paintId)
        DateUtils.deleteFile(captureFile, true)
        val progressFile = ColorFileManager.getProgressPath(paintId)
        DateUtils.deleteFile(progressFile, true)
        val colorAttribute = viewModel.colorDetail.colorAttribute

        ColorRepository.resetProgress(colorAttribute)
        viewModel.emitState(DeletedEffect)
        EventBus.getDefault().post(ColorDeletedEvent(viewModel.colorDetail))
    }
}
