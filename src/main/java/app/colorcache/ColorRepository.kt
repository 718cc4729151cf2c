/*
 * Keeps an in-memory map of colour attribute entities, keyed by paint id, in front of the Room
 * database, and serves gallery pages and counts through the progress DAO. Reads go through
 * getOrCreateAttribute, which builds a placeholder entity on a miss. Writes go through
 * cacheAndSave, which updates the map at once and queues the database insert on a single-threaded
 * scope. reloadAttributeCache loads the stored rows only while the map is empty, so it does
 * nothing once any attribute has been read or saved.
 */
package app.colorcache

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.db.ColorDaoTask
import app.db.ColorAttributeDao
import app.db.ColorProgressDao
import app.mapper.MyGalleryDataMapper
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.model.ColorDetail
import com.melnelia.faircolor.model.MyGalleryData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ColorRepository {
    /**
     * DatabaseFactory kind 1 yields colorProgressDao and kind 0 yields colorAttributeDao. Both
     * take them from the shared MyDatabase instance on first use.
     */
    private val galleryDao = lazy { DatabaseFactory.secondDaoFactory() as ColorProgressDao }
    val attributeDao = lazy { DatabaseFactory.firstDaoFactory() as ColorAttributeDao }

    /**
     * Every access except the emptiness check in reloadAttributeCache synchronizes on this map
     * itself.
     */
    private val attributeCache: MutableMap<String, ColorAttributeEntity> = mutableMapOf()

    // Single-threaded scope so attribute writes reach the database in order.
    val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    fun getGalleryDao(): ColorProgressDao {
        return galleryDao.value
    }

    fun getOrCreateAttribute(id: String): ColorAttributeEntity {
        return synchronized(attributeCache) {
            // On a miss, the new entity has createRandomsAd applied and is cached but not written
            // to the database until someone calls cacheAndSave.
            val entity = attributeCache[id] ?: ColorAttributeEntity(id).apply {
                createRandomsAd()
            }
            attributeCache[id] = entity
            entity
        }
    }

    fun cacheAndSave(entity: ColorAttributeEntity) {
        synchronized(attributeCache) {
            attributeCache[entity.paintId] = entity
        }
        // The insert runs after this method returns, so readers of the map can see the new value
        // before its row is stored.
        scope.launch {
            InsertColorAttributeAction(entity).invoke()
        }
    }

    fun saveAttribute(entity: ColorAttributeEntity) = cacheAndSave(entity)

    /** Saves the picture's progress to its attribute and progress rows. */
    suspend fun setColorProgress(detail: ColorDetail, progress: Int) = SaveColorProgressAction(detail, progress)()

    /**
     * Clears the progress, caches and queues the attribute write, then runs ColorDaoTask kind 3 on
     * the progress DAO for this paint id inside a transaction.
     */
    suspend fun resetProgress(entity: ColorAttributeEntity) {
        entity.clearProgress()
        cacheAndSave(entity)
        val dao = getGalleryDao()
        val paintId = entity.paintId
        CoroutinesRoom.execute(dao.database, true, ColorDaoTask(3, dao, paintId))
    }

    suspend fun reloadAttributeCache() {
        if (attributeCache.isNotEmpty()) return
        val dao = attributeDao.value
        val query = RoomSQLiteQuery.acquire("select * from ColorAttributeEntity", 0)
        val signal = CancellationSignal()
        // Runs outside a transaction with a fresh cancellation signal. Task kind 1 with this query
        // returns every stored attribute row.
        val entities = CoroutinesRoom.execute(dao.database, false, signal, ColorDaoTask(1, dao, query)) as List<ColorAttributeEntity>
        synchronized(attributeCache) {
            // Filled under one lock so locked readers never see a half-loaded cache. Stored rows
            // replace placeholders made meanwhile; ids with no stored row keep their entry.
            entities.forEach {
                attributeCache[it.paintId] = it
            }
        }
    }

    suspend fun loadGallery(page: Int, pageSize: Int): List<MyGalleryData> {
        // The false flag is the only difference from loadFilteredGallery, which passes true.
        val entities = getGalleryDao().getFinishedPage(page, pageSize, false) as List<*>
        return MyGalleryDataMapper.toMyGalleryDataList(entities) as List<MyGalleryData>
    }

    suspend fun loadFilteredGallery(page: Int, pageSize: Int): List<MyGalleryData> {
        val entities = getGalleryDao().getFinishedPage(page, pageSize, true) as List<*>
        return MyGalleryDataMapper.toMyGalleryDataList(entities) as List<MyGalleryData>
    }

    /**
     * Number of stored works that are finished (true) or still in progress (false).
     */
    suspend fun countGallery(finished: Boolean): Int =
        getGalleryDao().getCount(finished) as Int
}
