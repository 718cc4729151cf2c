/*
 * Runs the one query it is given against the progress DAO's database when called. Kind 0 maps
 * every row to a ColorProgressEntity; any other kind reads the first column of the first row as an
 * Integer count. The query is released after the run, so each instance serves a single call, and
 * ColorProgressDao builds a new one per request.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ColorProgressQuery implements Callable {
    // 0 = read the matching rows, otherwise read a single count.
    public final int kind;
    public final RoomSQLiteQuery query;
    public final ColorProgressDao dao;

    public ColorProgressQuery(ColorProgressDao colorProgressDao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.dao = colorProgressDao;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.kind) {
            case 0:
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    // getColumnIndexOrThrow throws if a column is absent rather than reading from
                    // a wrong index.
                    int paintIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paintId");
                    int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
                    int finishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished");
                    int colorJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorJson");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // finished is stored as an int, and any nonzero value reads as true.
                        arrayList.add(new ColorProgressEntity(cursor.getString(paintIdIndex), cursor.getLong(lastModifiedIndex), cursor.getInt(finishedIndex) != 0, cursor.getString(colorJsonIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    this.query.release();
                }
            default:
                Cursor countCursor = DBUtil.query(this.dao.database, this.query, false);
                try {
                    // An empty result gives 0 rather than failing; count(*) itself always yields
                    // one row.
                    return Integer.valueOf(countCursor.moveToFirst() ? countCursor.getInt(0) : 0);
                } finally {
                    countCursor.close();
                    this.query.release();
                }
        }
    }
}
