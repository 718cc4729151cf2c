package com.melnelia.faircolor.cache.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.colorcache.DatabaseFactory
import app.db.ColorAttributeDao
import app.db.ColorProgressDao
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity

/**
 * The app's Room database "ColorDatabase.db" (schema 2): works in progress and their attributes.
 * MyDatabase_Impl is its hand-written implementation.
 */
@Database(entities = [ColorProgressEntity::class, ColorAttributeEntity::class], version = 2)
abstract class MyDatabase : RoomDatabase() {
    abstract fun colorAttributeDao(): ColorAttributeDao
    abstract fun colorProgressDao(): ColorProgressDao

    companion object {
        /** The one database instance, built on first use by DatabaseFactory. */
        val instanceLazy: Lazy<MyDatabase> = lazy { DatabaseFactory.databaseFactory() as MyDatabase }

        /** Added to the builder; Room's default callbacks (no extra work on create/open). */
        val databaseCallback: RoomDatabase.Callback = object : RoomDatabase.Callback() {}
    }
}
