/*
 * Builds the database's DAOs lazily, one per accessor. It opens SQLite through RoomOpenHelper,
 * which hands the create, open and validate steps to DatabaseCallback. It also exposes Room's
 * callbacks, the database field and the tracker set-up, so that DatabaseCallback can finish
 * opening.
 */
package com.melnelia.faircolor.cache.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.colorcache.DatabaseCallback
import app.db.ColorAttributeDao
import app.db.ColorProgressDao

/**
 * Hand-written form of what Room generates for MyDatabase; the open-helper delegate is
 * app.colorcache.DatabaseCallback.
 */
class MyDatabase_Impl : MyDatabase() {
    /**
     * Each DAO is created once, on the first call of its accessor, and is bound to this database.
     */
    private val attributeDao = lazy { ColorAttributeDao(this) }
    private val progressDao = lazy { ColorProgressDao(this) }

    /** Room's callbacks and open database, for DatabaseCallback (outside RoomDatabase's subclasses). */
    val callbacks: List<Callback>? get() = mCallbacks
    /**
     * The setter lets DatabaseCallback store the newly opened database in RoomDatabase's own
     * field.
     */
    var openedDatabase: SupportSQLiteDatabase?
        get() = mDatabase
        set(value) { mDatabase = value }

    /**
     * Lets DatabaseCallback start invalidation tracking once the database is open.
     */
    fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper compares this identity hash with the hash stored in the database file
        // before it runs DatabaseCallback's steps.
        val callback = RoomOpenHelper(config, DatabaseCallback(this), "1b47962184c6528648c00ab1347aacc5")
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(callback).build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Uses empty shadow-table and view maps. The two names must match the entity tables, or
     * queries on them are never invalidated.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "ColorProgressEntity", "ColorAttributeEntity")

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // Both deletes share one transaction, so the tables are emptied together or not at
            // all.
            beginTransaction()
            db.execSQL("DELETE FROM `ColorProgressEntity`")
            db.execSQL("DELETE FROM `ColorAttributeEntity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // The WAL is checkpointed before VACUUM. VACUUM runs only outside a transaction,
            // because SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Neither DAO requires a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        mapOf(ColorProgressDao::class.java to emptyList(), ColorAttributeDao::class.java to emptyList())

    override fun colorAttributeDao(): ColorAttributeDao = attributeDao.value
    override fun colorProgressDao(): ColorProgressDao = progressDao.value

    companion object {
        const val version = 2
    }
}
