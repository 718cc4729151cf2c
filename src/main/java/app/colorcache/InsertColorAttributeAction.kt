/*
 * Writes one attribute entity by running ColorDaoTask kind 0 on the attribute DAO inside a
 * transaction.
 */
package app.colorcache

import androidx.room.CoroutinesRoom
import app.db.ColorDaoTask
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity

class InsertColorAttributeAction(private val entity: ColorAttributeEntity) {
    suspend operator fun invoke() {
        val dao = ColorRepository.attributeDao.value
        val entities = arrayOf(entity)
        CoroutinesRoom.execute(dao.database, true, ColorDaoTask(0, dao, entities))
    }
}
