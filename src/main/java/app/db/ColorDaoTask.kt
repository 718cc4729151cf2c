/*
 * Runs one Room DAO operation, chosen by kind, when it is called, so callers can hand it to an
 * executor as a Callable. The target is cast to that kind's DAO and the argument to its input.
 * Writes run inside a transaction that is marked successful only after the statement finishes. The
 * read builds its entities from a cursor and returns them as a list; the write kinds return Unit.
 */
package app.db

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity
import java.util.concurrent.Callable

/**
 * The app's own kinds 0–3 of CacheCallable (insert attributes, read all attributes, insert
 * progress rows, delete a progress row); CacheCallable's other kinds are Google Ads, Moloco and
 * Crashlytics code merged into the same class, so it stays out of the build.
 */
class ColorDaoTask(private val kind: Int, private val target: Any, private val argument: Any) : Callable<Any?> {
    /**
     * The suppression covers the unchecked casts of argument to entity arrays, which erasure
     * cannot check at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? = when (kind) {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
        // every row of the array, not just the failed one.
        0 -> {
            val dao = target as ColorAttributeDao
            dao.database.beginTransaction()
            try {
                dao.insertAdapter.insert(argument as Array<ColorAttributeEntity>)
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        }
        1 -> {
            val dao = target as ColorAttributeDao
            val query = argument as RoomSQLiteQuery
            // The null is the cancellation signal, so this read cannot be cancelled from outside.
            val cursor = query(dao.database, query, false, null)
            try {
                val c = { name: String -> getColumnIndexOrThrow(cursor, name) }
                // Indexes are resolved once, before the loop. Position i in this list is
                // columns[i] below, so the order must match the constructor's arguments. A missing
                // column throws before any row is read.
                val columns = listOf("paintId", "lastModified", "totalDuration", "progress", "finished", "rewardAd",
                    "receivedGift", "waterMark", "hadPlay", "strengthenAdProgress", "strengthenAdShowed", "other",
                    "unlock", "repair", "colorTotal").map(c)
                // The count only presizes the list; an empty cursor gives an empty list.
                val list = ArrayList<ColorAttributeEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    // Flags are stored as integers, and any non-zero value reads as true, so 2
                    // gives true and 0 gives false.
                    val flag = { i: Int -> cursor.getInt(columns[i]) != 0 }
                    list.add(ColorAttributeEntity(cursor.getString(columns[0]), cursor.getLong(columns[1]),
                        cursor.getLong(columns[2]), cursor.getInt(columns[3]), flag(4), flag(5), flag(6), flag(7),
                        flag(8), cursor.getInt(columns[9]), flag(10), cursor.getString(columns[11]), flag(12),
                        flag(13), cursor.getInt(columns[14])))
                }
                list
            } finally {
                // Closing and releasing in finally frees the cursor and the pooled query even when
                // a row fails to map.
                cursor.close()
                query.release()
            }
        }
        2 -> {
            val dao = target as ColorProgressDao
            dao.database.beginTransaction()
            try {
                dao.insertAdapter.insert(argument as Array<ColorProgressEntity>)
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
            }
        }
        else -> {
            val dao = target as ColorProgressDao
            // The delete statement is shared by the DAO. It is released in the outer finally even
            // if the transaction throws, and the string is bound to its first placeholder.
            val statement = dao.deleteStatement.acquire()
            statement.bindString(1, argument as String)
            try {
                dao.database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    dao.database.setTransactionSuccessful()
                } finally {
                    dao.database.endTransaction()
                }
            } finally {
                dao.deleteStatement.release(statement)
            }
        }
    }
}
