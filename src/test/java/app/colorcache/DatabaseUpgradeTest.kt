/*
 * Builds a version-1 ColorDatabase.db by hand with raw SQLite, then opens it through
 * DatabaseFactory so the app's database meets a file older than itself. The hand-made file has to
 * be closed before the factory opens it, and its user version set to 1. The one inserted row is
 * then read back: its old progress must survive, and the columns the old table lacks must read as
 * 0.
 */
package app.colorcache

import android.database.sqlite.SQLiteDatabase
import com.melnelia.faircolor.cache.db.MyDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An install's version-1 ColorDatabase.db opens through the app's database, its rows reading the new columns as 0. */
@RunWith(RobolectricTestRunner::class)
class DatabaseUpgradeTest {
    @Test
    fun versionOneDatabaseUpgrades() {
        // getDatabasePath only names the file, and its parent folder may not exist yet in a fresh
        // Robolectric app, so the folder is made before SQLite creates the file.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("ColorDatabase.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `ColorProgressEntity` (`paintId` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `colorJson` TEXT NOT NULL, PRIMARY KEY(`paintId`))")
            execSQL("CREATE TABLE `ColorAttributeEntity` (`paintId` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `rewardAd` INTEGER NOT NULL, `receivedGift` INTEGER NOT NULL, `waterMark` INTEGER NOT NULL, `hadPlay` INTEGER NOT NULL, `strengthenAdProgress` INTEGER NOT NULL, `strengthenAdShowed` INTEGER NOT NULL, `other` TEXT NOT NULL, PRIMARY KEY(`paintId`))")
            // Twelve values in column order; progress is the fourth, 40, and the row's other
            // numbers are not checked.
            execSQL("INSERT INTO ColorAttributeEntity VALUES ('c101_01', 1, 2, 40, 0, 0, 0, 1, 0, 75, 0, '')")
            // Sets SQLite's user_version to 1, the number a database layer compares with its own
            // version when it opens the file.
            version = 1
            close()
        }
        val db = DatabaseFactory.databaseFactory() as MyDatabase
        db.query("SELECT progress, unlock, repair, colorTotal FROM ColorAttributeEntity", null).use {
            it.moveToFirst()
            // Reads columns 0..3 as ints: 40 kept from the old row, then 0 for each of unlock,
            // repair and colorTotal, which the version-1 table did not have.
            assertEquals(listOf(40, 0, 0, 0), (0..3).map(it::getInt))
        }
    }
}
