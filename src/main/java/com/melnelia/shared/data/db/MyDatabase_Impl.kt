/*
 * Implements MyDatabase for Room by building its open delegate and its invalidation tracker,
 * clearing both entity tables, and handing out DAOs. Each DAO is built once, on first request, and
 * receives this database instance. No type converters, auto-migration specs or auto-migrations are
 * declared, so those methods return empty collections.
 */
package com.melnelia.shared.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import dao.ColorAttributeDao
import dao.ColorAttributeDao_Impl
import dao.ColorProgressDao
import dao.ColorProgressDao_Impl
import delegate.MyDatabaseOpenDelegate
import kotlin.reflect.KClass

class MyDatabase_Impl : MyDatabase() {
    // DAOs are created on first access.
    private val colorProgressDao: Lazy<ColorProgressDao> = lazy {
        ColorProgressDao_Impl(this)
    }

    private val colorAttributeDao: Lazy<ColorAttributeDao> = lazy {
        ColorAttributeDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegateMarker {
        val _openDelegate: RoomOpenDelegateMarker = MyDatabaseOpenDelegate(this)
        return _openDelegate
    }

    /**
     * The tracker knows only these two table names, so only changes to these tables reach
     * observers; with no FTS shadow tables or views, both maps stay empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "ColorProgressEntity",
            "ColorAttributeEntity"
        )
    }

    public override fun clearAllTables() {
        // The false argument tells Room that these tables have no foreign keys to account for
        // while both tables are emptied.
        super.performClear(false, "ColorProgressEntity", "ColorAttributeEntity")
    }

    // Neither DAO needs any type converters.
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        val noConverters = emptyList<KClass<*>>()
        typeConvertersMap[ColorProgressDao::class] = noConverters
        typeConvertersMap[ColorAttributeDao::class] = noConverters
        return typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> {
        return mutableListOf()
    }

    override fun getColorProgressDao(): ColorProgressDao {
        // The first call builds the DAO; the default synchronized lazy returns the same instance
        // on every later call.
        return colorProgressDao.value
    }

    override fun getColorAttributeDao(): ColorAttributeDao {
        return colorAttributeDao.value
    }
}
