/*
 * Gives suspend-style access to ColorProgressEntity: paged reads and a count run through
 * CoroutinesRoom.execute with a new ColorProgressQuery each time. The kind 1 insert adapter and
 * delete statement serve CacheCallable kinds 2 and 3.
 */
package app.db;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.Continuation;

import com.melnelia.faircolor.cache.db.MyDatabase;

public final class ColorProgressDao {
    public final RoomDatabase database;
    public final CacheDeleteStatement deleteStatement;
    public final CacheInsertAdapter insertAdapter;

    public ColorProgressDao(MyDatabase myDatabase) {
        this.database = myDatabase;
        this.insertAdapter = new CacheInsertAdapter(myDatabase, 1);
        this.deleteStatement = new CacheDeleteStatement(myDatabase, 1);
    }

    /**
     * Rows with the given finished flag come newest lastModified first; limit 20 with offset 40
     * skips 40 rows and returns up to the next 20, the third page.
     */
    public final Object getFinishedPage(int limit, int offset, boolean finished, Continuation continuationImpl) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from ColorProgressEntity where finished =? order by lastModified desc limit ? offset ?", 3);
        query.bindLong(1, finished ? 1L : 0L);
        query.bindLong(2, limit);
        query.bindLong(3, offset);
        // ColorProgressQuery releases the query after the read, so each call acquires its own.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ColorProgressQuery(this, query, 0), continuationImpl);
    }

    /**
     * Counts the works whose finished flag matches (read by ColorProgressQuery's count kind).
     */
    public final Object getCount(boolean finished, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from ColorProgressEntity where finished = ?", 1);
        query.bindLong(1, finished ? 1L : 0L);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ColorProgressQuery(this, query, 1), continuation);
    }
}
