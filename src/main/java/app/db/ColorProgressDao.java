package app.db;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.coroutines.impl.ContinuationImpl;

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
     * Returns one page, newest first. With limit 20 and offset 40, it returns rows 41 to 60 among
     * the rows whose finished flag matches.
     */
    public final Object getFinishedPage(int limit, int offset, boolean finished, ContinuationImpl continuationImpl) {
        // Declares three arguments, one for each ? in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.c(3, "select * from ColorProgressEntity where finished =? order by lastModified desc limit ? offset ?");
        query.j(1, finished ? 1L : 0L);
        query.j(2, limit);
        query.j(3, offset);
        return CoroutinesRoom.a(this.database, new CancellationSignal(), new ColorProgressQuery(this, query, 0), continuationImpl);
    }
}
