/*
 * Adds the unlock, repair and colorTotal columns to the ColorAttributeEntity table when Room
 * migrates between the given versions.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** 为 ColorAttributeEntity 增加 unlock、repair、colorTotal 三列，默认值均为 0 */
class AddColorAttributeColumnsMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite only accepts ADD COLUMN ... NOT NULL with a default, so DEFAULT 0 lets this run
        // on tables that already have rows, which all get 0.
        db.execSQL("ALTER TABLE ColorAttributeEntity ADD COLUMN unlock INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE ColorAttributeEntity ADD COLUMN repair INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE ColorAttributeEntity ADD COLUMN colorTotal INTEGER NOT NULL DEFAULT 0")
    }
}
