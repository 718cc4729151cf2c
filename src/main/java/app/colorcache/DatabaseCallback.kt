/*
 * Implements Room's open-helper delegate for the version 2 schema. It creates and drops the two
 * tables, forwards lifecycle events to the callbacks registered on the owning database, and checks
 * on open that the stored tables match the expected columns. createAllTables also writes
 * room_master_table with a fixed identity hash for this schema. onValidateSchema builds an
 * expected TableInfo for each table and compares it with what is read from the file, failing on
 * the first mismatch with a message holding both versions.
 */
package app.colorcache

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melnelia.faircolor.cache.db.MyDatabase_Impl

class DatabaseCallback(private val owner: MyDatabase_Impl) : RoomOpenHelper.Delegate(2) {
    override fun createAllTables(database: SupportSQLiteDatabase) {
        // paintId is the primary key of both tables, so each table holds at most one row per
        // picture.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ColorProgressEntity` (`paintId` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `colorJson` TEXT NOT NULL, PRIMARY KEY(`paintId`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `ColorAttributeEntity` (`paintId` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `rewardAd` INTEGER NOT NULL, `receivedGift` INTEGER NOT NULL, `waterMark` INTEGER NOT NULL, `hadPlay` INTEGER NOT NULL, `strengthenAdProgress` INTEGER NOT NULL, `strengthenAdShowed` INTEGER NOT NULL, `other` TEXT NOT NULL, `unlock` INTEGER NOT NULL, `repair` INTEGER NOT NULL, `colorTotal` INTEGER NOT NULL, PRIMARY KEY(`paintId`))")
        // The master table keeps the schema identity hash that the open helper checks on later
        // opens. INSERT OR REPLACE keeps a single row for the same id.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b47962184c6528648c00ab1347aacc5')")
    }

    /**
     * Drops both tables, then tells every registered callback through onDestructiveMigration. A
     * null callbacks list is skipped.
     */
    override fun dropAllTables(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS `ColorProgressEntity`")
        database.execSQL("DROP TABLE IF EXISTS `ColorAttributeEntity`")
        val version = MyDatabase_Impl.version
        val callbacks = owner.callbacks
        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onDestructiveMigration(database)
            }
        }
    }

    /**
     * Forwards database creation to each registered callback, if there are any.
     */
    override fun onCreate(database: SupportSQLiteDatabase) {
        val version = MyDatabase_Impl.version
        val callbacks = owner.callbacks
        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onCreate(database)
            }
        }
    }

    /**
     * The opened database is stored on the owner and the invalidation tracker is set up before the
     * callbacks run, so callbacks already see a usable database.
     */
    override fun onOpen(database: SupportSQLiteDatabase) {
        val db = owner
        db.openedDatabase = database
        owner.initInvalidationTracker(database)
        val callbacks = owner.callbacks
        if (callbacks != null) {
            for (callback in callbacks) {
                callback.onOpen(database)
            }
        }
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    /**
     * Compares the live schema with the expected one, one table at a time. Any difference fails
     * the open with the Expected and Found text.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        var hi: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        // Arguments are name, type, not-null, primary-key position and default value. paintId is
        // position 1 and every other column is 0, with no defaults.
        hi.put("paintId", TableInfo.Column("paintId", "TEXT", true, 1, null, 1))
        hi.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1))
        hi.put("finished", TableInfo.Column("finished", "INTEGER", true, 0, null, 1))
        hi.put("colorJson", TableInfo.Column("colorJson", "TEXT", true, 0, null, 1))
        // Both sets are empty: the table is expected to have no foreign keys and no indices.
        var hs: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        var hs2: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        var _info = TableInfo("ColorProgressEntity", hi, hs, hs2)
        var _existing = TableInfo.read(db, "ColorProgressEntity")
        // Any difference, such as a missing colorJson column, returns failure before the second
        // table is checked.
        if (!_info.equals(_existing)) {
            return RoomOpenHelper.ValidationResult(
                false,
                "ColorProgressEntity(com.melnelia.faircolor.cache.db.entity.ColorProgressEntity).\n Expected:\n" + _info + "\n Found:\n" + _existing
            )
        }
        // Fifteen expected columns, matching the CREATE statement one for one, with paintId again
        // the only primary-key column.
        var hi2: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(15)
        hi2.put("paintId", TableInfo.Column("paintId", "TEXT", true, 1, null, 1))
        hi2.put("lastModified", TableInfo.Column("lastModified", "INTEGER", true, 0, null, 1))
        hi2.put("totalDuration", TableInfo.Column("totalDuration", "INTEGER", true, 0, null, 1))
        hi2.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, 1))
        hi2.put("finished", TableInfo.Column("finished", "INTEGER", true, 0, null, 1))
        hi2.put("rewardAd", TableInfo.Column("rewardAd", "INTEGER", true, 0, null, 1))
        hi2.put("receivedGift", TableInfo.Column("receivedGift", "INTEGER", true, 0, null, 1))
        hi2.put("waterMark", TableInfo.Column("waterMark", "INTEGER", true, 0, null, 1))
        hi2.put("hadPlay", TableInfo.Column("hadPlay", "INTEGER", true, 0, null, 1))
        hi2.put(
            "strengthenAdProgress",
            TableInfo.Column("strengthenAdProgress", "INTEGER", true, 0, null, 1)
        )
        hi2.put(
            "strengthenAdShowed",
            TableInfo.Column("strengthenAdShowed", "INTEGER", true, 0, null, 1)
        )
        // other is the only TEXT column besides paintId. Every remaining column is a non-null
        // INTEGER.
        hi2.put("other", TableInfo.Column("other", "TEXT", true, 0, null, 1))
        hi2.put("unlock", TableInfo.Column("unlock", "INTEGER", true, 0, null, 1))
        hi2.put("repair", TableInfo.Column("repair", "INTEGER", true, 0, null, 1))
        hi2.put("colorTotal", TableInfo.Column("colorTotal", "INTEGER", true, 0, null, 1))
        var hs3: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        var hs4: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        var _info2: TableInfo = TableInfo("ColorAttributeEntity", hi2, hs3, hs4)
        var _existing2: TableInfo = TableInfo.read(db, "ColorAttributeEntity")
        if (!_info2.equals(_existing2)) {
            return RoomOpenHelper.ValidationResult(
                false,
                "ColorAttributeEntity(com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity).\n Expected:\n" + _info2 + "\n Found:\n" + _existing2
            )
        }
        // Reached only when both tables match their expected definitions.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
