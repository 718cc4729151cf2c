/*
 * Holds the color attribute database and its kind 0 insert adapter, which CacheCallable kinds 0
 * and 1 use for writes and reads.
 */
package app.db;

import androidx.room.RoomDatabase;

import com.melnelia.faircolor.cache.db.MyDatabase;

public final class ColorAttributeDao {
    public final RoomDatabase database;
    public final CacheInsertAdapter insertAdapter;

    public ColorAttributeDao(MyDatabase myDatabase) {
        this.database = myDatabase;
        this.insertAdapter = new CacheInsertAdapter(myDatabase, 0);
        new CacheDeleteStatement(myDatabase, 0);
    }
}
