package app.colorcache

import androidx.room.CoroutinesRoom
import app.db.CacheCallable
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity

/**
 * Writes one attribute row; ColorRepository runs this on its single-threaded scope so writes keep
 * their order.
 */
class InsertColorAttributeAction(private val entity: ColorAttributeEntity) {
    suspend operator fun invoke() {
        val dao = ColorRepository.attributeDao.value
        val entities = arrayOf(entity)
        CoroutinesRoom.b(dao.database, CacheCallable(0, dao, entities))
    }
}
