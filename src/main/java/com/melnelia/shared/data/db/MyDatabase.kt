/*
 * Declares the Room database over the color progress and color attribute tables at schema version
 * 1, with one DAO getter per table; the named constructor class builds instances.
 */
package com.melnelia.shared.data.db

import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase
import com.melnelia.shared.data.db.entity.ColorAttributeEntity
import com.melnelia.shared.data.db.entity.ColorProgressEntity
import dao.ColorAttributeDao
import dao.ColorProgressDao

@Database(entities = [ColorProgressEntity::class, ColorAttributeEntity::class], version = 1)
@ConstructedBy(MyDatabaseConstructor::class)
abstract class MyDatabase : RoomDatabase() {
    abstract fun getColorProgressDao(): ColorProgressDao
    abstract fun getColorAttributeDao(): ColorAttributeDao
}
