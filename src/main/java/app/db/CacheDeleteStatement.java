/*
 * Supplies the delete-by-paintId SQL for one of the two color tables, picked by kind; any kind
 * other than 0 targets ColorProgressEntity.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CacheDeleteStatement extends SharedSQLiteStatement {
    // Target table: 0 = ColorAttributeEntity, otherwise ColorProgressEntity.
    public final int kind;

    public CacheDeleteStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM ColorAttributeEntity WHERE paintId = ?";
            default:
                return "delete from ColorProgressEntity where paintId = ?";
        }
    }
}
