/*
 * Saves a picture's progress in two places. First it updates the attribute and hands it to
 * ColorRepository.cacheAndSave, which inserts it on a separate coroutine. Then it writes a
 * progress row holding the current time and the colour data as JSON, inside a transaction.
 */
package app.colorcache

import androidx.room.CoroutinesRoom
import app.db.ColorDaoTask
import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity
import com.melnelia.faircolor.model.ColorDetail

class SaveColorProgressAction(private val detail: ColorDetail, private val progress: Int) {
    suspend operator fun invoke() {
        val attribute = detail.colorAttribute
        attribute.updateProgress(progress)
        ColorRepository.cacheAndSave(attribute)
        val lastModified = System.currentTimeMillis()
        // A progress of 100 or more marks the row finished. For example, 99 stays unfinished.
        val entity = ColorProgressEntity(
            detail.colorBean.paintId,
            lastModified,
            progress >= 100
        )
        entity.colorBeanToJson(detail.colorBean)
        val dao = ColorRepository.getGalleryDao()
        val entities = arrayOf(entity)
        CoroutinesRoom.execute(dao.database, true, ColorDaoTask(2, dao, entities))
    }
}
