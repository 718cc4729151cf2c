/*
 * One Function0 class does three jobs, chosen by kind. Kinds 0 and 1 return the attribute and
 * progress DAOs of the shared MyDatabase instance. Any other kind builds a Room database in the
 * file ColorDatabase.db, registering MyDatabase.databaseCallback and the migration from version 1
 * to 2.
 */
package app.colorcache

import androidx.room.Room
import app.migration.AddColorAttributeColumnsMigration
import com.melnelia.faircolor.cache.db.MyDatabase
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

class DatabaseFactory private constructor(private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> MyDatabase.instanceLazy.value.colorAttributeDao()
            1 -> MyDatabase.instanceLazy.value.colorProgressDao()
            else -> {
                val lazy = MyDatabase.instanceLazy
                val context = f_2.appContext
                Room.databaseBuilder(
                    context,
                    MyDatabase::class.java,
                    "ColorDatabase.db"
                ).run {
                    addCallback(MyDatabase.databaseCallback)
                    // Lets a version 1 file be upgraded in place when the database is opened.
                    addMigrations(AddColorAttributeColumnsMigration(1, 2))
                    build()
                }
            }
        }
    }


    companion object {
        val firstDaoFactory = DatabaseFactory(0)
        val secondDaoFactory = DatabaseFactory(1)
        val databaseFactory = DatabaseFactory(2)
    }
}
