package androidx.sqlite.db.framework

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.util.Pair
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.IOException

internal class DatabaseCorruptionHandler internal constructor(
    val callback: SupportSQLiteOpenHelper.Callback,
    val dbRef: FrameworkSQLiteOpenHelper.DBRefHolder
) : DatabaseErrorHandler {
    override fun onCorruption(sqLiteDatabase: SQLiteDatabase?) {
        val dbObj: FrameworkSQLiteDatabase =
            FrameworkSQLiteOpenHelper.OpenHelper.getWrappedDb(dbRef, sqLiteDatabase!!)
        val delegate = dbObj.delegate
        if (!delegate.isOpen) {
            // The database is not open, so only its own file is deleted.
            val path = delegate.path
            if (path != null) {
                SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(path)
            }
            return
        }
        var attachedDbs: List<Pair<String, String>>? = null
        try {
            // The list is read before close() because the query needs the open connection. If the
            // query fails, attachedDbs stays null.
            try {
                // Attached databases are listed so that their files are deleted as well.
                attachedDbs = delegate.attachedDbs
            } catch (e: SQLiteException) {
                /* ignore */
            }
            try {
                dbObj.close()
            } catch (e: IOException) { /* ignore */
            }
        } finally {
            // This runs even when close() throws something other than IOException, so the files
            // are still deleted.
            if (attachedDbs != null) {
                // The list from getAttachedDbs also includes the main database, so its file is
                // deleted here as well.
                for (p in attachedDbs) {
                    SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(p.second)
                }
            } else {
                // Without a list of attached databases only the main file is deleted.
                val path = delegate.path
                if (path != null) {
                    SupportSQLiteOpenHelper.Callback.deleteDatabaseFile(path)
                }
            }
        }
    }
}
