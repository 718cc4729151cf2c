/*
 * Runs one of ten data tasks on call(), chosen by kind, with target as the object to act on and
 * argument as its input; both are cast to the types each case expects, so a mismatched pair fails
 * with ClassCastException. Kinds 0 to 3 write or read the color attribute and color progress
 * tables through the DAOs' database, adapter and delete statement. Kind 4 refreshes a per-Context
 * value in the target's weak map, and kinds 5 and 6 write and read an AdCap row. Kinds 7 and 8
 * drive crash-file cleanup and session handling, and every other kind forwards to
 * ReportSender.handle.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.MultiRoleHolder;
import app.crash.CrashReporter;
import app.crash.ReportSender;
import app.files.EglHelper;
import app.files.FileManager;
import app.filters.SessionFileFilter;

import com.android.billingclient.api.l0_2;
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity;
import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.q6;
import com.google.android.gms.internal.ads.zzbfz;
import com.google.android.gms.internal.ads.zzbxy;
import com.google.android.gms.internal.ads.zzbxz;
import com.google.android.gms.internal.ads.zzbyc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.moloco.sdk.internal.db.b_2;
import com.moloco.sdk.internal.db.e;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.d0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Unit;

public final class CacheCallable implements Callable {
    // Selects which task this instance runs.
    public final int kind;
    /**
     * The object the task acts on: a DAO, a cache, a holder or a reporter, depending on kind.
     */
    public final Object target;
    /**
     * The task's input, cast per kind: an entity array, a query, a String, a Context, a Boolean,
     * an AdCap row object or a report argument.
     */
    public final Object argument;

    public CacheCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Writes return Unit.a, reads return a List or a single row or null, kind 4 returns the new
     * cached value, kind 7 a Task and kind 8 null.
     */
    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.kind) {
            case 0:
                ColorAttributeDao colorAttributeDao = (ColorAttributeDao) this.target;
                RoomDatabase roomDatabase = colorAttributeDao.database;
                // c() runs first, p() only after the insert returns, and k() in the finally; an
                // exception from the adapter skips p() but still reaches k().
                roomDatabase.c();
                try {
                    // The DAO builds this adapter with kind 0, so its SQL is the INSERT OR REPLACE
                    // into ColorAttributeEntity.
                    colorAttributeDao.insertAdapter.g((ColorAttributeEntity[]) this.argument);
                    roomDatabase.p();
                    return Unit.a;
                } finally {
                    roomDatabase.k();
                }
            case 1:
                ColorAttributeDao colorAttributeDao2 = (ColorAttributeDao) this.target;
                RoomSQLiteQuery attributeQuery = (RoomSQLiteQuery) this.argument;
                // Each column index is taken once before the loop and reused for every row.
                Cursor cursor = DBUtil.b(colorAttributeDao2.database, attributeQuery, false);
                try {
                    int paintIdIndex = CursorUtil.a(cursor, "paintId");
                    int lastModifiedIndex = CursorUtil.a(cursor, "lastModified");
                    int totalDurationIndex = CursorUtil.a(cursor, "totalDuration");
                    int progressIndex = CursorUtil.a(cursor, "progress");
                    int finishedIndex = CursorUtil.a(cursor, "finished");
                    int rewardAdIndex = CursorUtil.a(cursor, "rewardAd");
                    int receivedGiftIndex = CursorUtil.a(cursor, "receivedGift");
                    int waterMarkIndex = CursorUtil.a(cursor, "waterMark");
                    int hadPlayIndex = CursorUtil.a(cursor, "hadPlay");
                    int strengthenAdProgressIndex = CursorUtil.a(cursor, "strengthenAdProgress");
                    int strengthenAdShowedIndex = CursorUtil.a(cursor, "strengthenAdShowed");
                    int otherIndex = CursorUtil.a(cursor, "other");
                    int unlockIndex = CursorUtil.a(cursor, "unlock");
                    int repairIndex = CursorUtil.a(cursor, "repair");
                    int colorTotalIndex = CursorUtil.a(cursor, "colorTotal");
                    // The list is sized to the row count; a query with no rows gives an empty
                    // list, not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Boolean columns are stored as 1 or 0 by CacheInsertAdapter and read back
                        // with != 0, so any nonzero value reads as true.
                        arrayList.add(new ColorAttributeEntity(cursor.getString(paintIdIndex), cursor.getLong(lastModifiedIndex), cursor.getLong(totalDurationIndex), cursor.getInt(progressIndex), cursor.getInt(finishedIndex) != 0, cursor.getInt(rewardAdIndex) != 0, cursor.getInt(receivedGiftIndex) != 0, cursor.getInt(waterMarkIndex) != 0, cursor.getInt(hadPlayIndex) != 0, cursor.getInt(strengthenAdProgressIndex), cursor.getInt(strengthenAdShowedIndex) != 0, cursor.getString(otherIndex), cursor.getInt(unlockIndex) != 0, cursor.getInt(repairIndex) != 0, cursor.getInt(colorTotalIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and releasing the query happen even if a row fails to
                    // map, so the query serves this one call only.
                    cursor.close();
                    attributeQuery.release();
                }
            case 2:
                ColorProgressDao colorProgressDao = (ColorProgressDao) this.target;
                RoomDatabase roomDatabase2 = colorProgressDao.database;
                // Same write pattern as kind 0, but the adapter was built with kind 1, so it
                // writes ColorProgressEntity rows.
                roomDatabase2.c();
                try {
                    colorProgressDao.insertAdapter.g((ColorProgressEntity[]) this.argument);
                    roomDatabase2.p();
                    return Unit.a;
                } finally {
                    roomDatabase2.k();
                }
            case 3:
                ColorProgressDao colorProgressDao2 = (ColorProgressDao) this.target;
                SharedSQLiteStatement sharedSQLiteStatement = colorProgressDao2.deleteStatement;
                RoomDatabase roomDatabase3 = colorProgressDao2.database;
                // The String argument goes to index 1, the one placeholder of the
                // delete-by-paintId SQL of the DAO's kind 1 delete statement.
                SupportSQLiteStatement statement = sharedSQLiteStatement.a();
                statement.e(1, (String) this.argument);
                try {
                    // c(), p() and k() wrap only the execution; if B() throws, p() is skipped and
                    // k() still runs.
                    roomDatabase3.c();
                    try {
                        statement.B();
                        roomDatabase3.p();
                        return Unit.a;
                    } finally {
                        roomDatabase3.k();
                    }
                } finally {
                    // The outer finally hands the statement back through d() whether the delete
                    // succeeded or threw.
                    sharedSQLiteStatement.d(statement);
                }
            case 4:
                zzbyc cache = (zzbyc) this.target;
                WeakHashMap weakHashMap = cache.a;
                Context context = (Context) this.argument;
                // The map is keyed by Context; a Context with no entry gives null and takes the
                // else branch.
                q6 entry = (q6) weakHashMap.get(context);
                zzbxz result;
                // A cached entry that is still fresh seeds the new value.
                if (entry != null && ((Long) zzbfz.zza.zze()).longValue() + entry.a >= zzu.zzB().currentTimeMillis()) {
                    // Fresh means entry.a plus the zzbfz.zza setting is at least now: with entry.a
                    // 1000, setting 500 and now 1400, 1500 >= 1400 so entry.b is passed on; at now
                    // 1600 the new zzbxy is built from the Context alone.
                    result = new zzbxy(context, entry.b).zza();
                } else {
                    result = new zzbxy(context).zza();
                }
                // Both paths store a new q6 wrapping the result under the same Context, replacing
                // any old entry.
                cache.a.put(context, new q6(result));
                return result;
            case 5:
                e adCapDao = (e) this.target;
                // The target's b and c fields are cast to the database and the insert adapter; c
                // must be a CacheInsertAdapter whose kind is neither 0 nor 1 for its SQL to be the
                // AdCap insert.
                RoomDatabase roomDatabase4 = (RoomDatabase) adCapDao.b;
                roomDatabase4.c();
                try {
                    ((CacheInsertAdapter) adCapDao.c).f((b_2) this.argument);
                    roomDatabase4.p();
                    return Unit.a;
                } finally {
                    roomDatabase4.k();
                }
            case 6:
                e adCapDao2 = (e) this.target;
                RoomSQLiteQuery capQuery = (RoomSQLiteQuery) this.argument;
                Cursor capCursor = DBUtil.b((RoomDatabase) adCapDao2.b, capQuery, false);
                try {
                    int placementIdIndex = CursorUtil.a(capCursor, "placementId");
                    int dayAdsShownIndex = CursorUtil.a(capCursor, "dayAdsShown");
                    int dayStartIndex = CursorUtil.a(capCursor, "dayStartUtcMillis");
                    int hourAdsShownIndex = CursorUtil.a(capCursor, "hourAdsShown");
                    int hourStartIndex = CursorUtil.a(capCursor, "hourStartUtcMillis");
                    b_2 adCap = null;
                    // Only the first row is read; a query with no rows returns null.
                    if (capCursor.moveToFirst()) {
                        // placementId and both start times go through isNull, so a NULL column
                        // becomes a null field, mirroring the bindNull writes in
                        // CacheInsertAdapter; the two counts use getInt directly.
                        adCap = new b_2(capCursor.isNull(placementIdIndex) ? null : capCursor.getString(placementIdIndex), capCursor.getInt(dayAdsShownIndex), capCursor.isNull(dayStartIndex) ? null : Long.valueOf(capCursor.getLong(dayStartIndex)), capCursor.getInt(hourAdsShownIndex), capCursor.isNull(hourStartIndex) ? null : Long.valueOf(capCursor.getLong(hourStartIndex)));
                    }
                    return adCap;
                } finally {
                    capCursor.close();
                    capQuery.release();
                }
            case 7:
                Boolean bool = (Boolean) this.argument;
                MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.target;
                // A false argument clears stored crash files, completes initTask and returns an
                // already finished Task; true completes the data collection token's source and
                // chains further work onto first.
                if (!bool.booleanValue()) {
                    Log.isLoggable("FirebaseCrashlytics", 2);
                    CrashReporter crashReporter = (CrashReporter) multiRoleHolder.second;
                    SessionFileFilter fileFilter = CrashReporter.filter;
                    // Only files in the store directory that CrashReporter.filter accepts are
                    // deleted; for the three folders below, every listed entry is passed to
                    // FileManager.deleteFiles.
                    File file2 = (File) crashReporter.fileStore.directory;
                    for (File file3 : (List<File>) EglHelper.toFileList(file2.listFiles(fileFilter))) {
                        file3.delete();
                    }
                    CrashReporter crashReporter2 = (CrashReporter) multiRoleHolder.second;
                    EglHelper eglHelper = ((FileManager) crashReporter2.holder.fileManager).paths;
                    FileManager.deleteFiles(EglHelper.toFileList(((File) eglHelper.primaryDir).listFiles()));
                    FileManager.deleteFiles(EglHelper.toFileList(((File) eglHelper.secondaryDir).listFiles()));
                    FileManager.deleteFiles(EglHelper.toFileList(((File) eglHelper.tertiaryDir).listFiles()));
                    // trySetResult leaves an already completed initTask unchanged instead of
                    // throwing.
                    crashReporter2.initTask.trySetResult(null);
                    return Tasks.forResult(null);
                }
                Log.isLoggable("FirebaseCrashlytics", 3);
                // The TaskCompletionSource held in the token's f field is the one completed here.
                l0_2 token = ((CrashReporter) multiRoleHolder.second).dataCollectionToken;
                if (!bool.booleanValue()) {
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((TaskCompletionSource) token.f).trySetResult(null);
                // The follow-up runs on the data collection background executor once first
                // succeeds, through a MultiRoleHolder built from this callable and that executor.
                Executor executor = (Executor) ((CrashReporter) multiRoleHolder.second).dataCollection.backgroundExecutor;
                return ((Task) multiRoleHolder.first).onSuccessTask(executor, new MultiRoleHolder(this, executor, false, 20));
            case 8:
                Boolean bool2 = Boolean.FALSE;
                // Session handling always gets Boolean.FALSE as its third argument.
                CrashReporter.handleSession((CrashReporter) this.target, (String) this.argument, bool2);
                return null;
            // Any kind above 8, or a negative one, lands here.
            default:
                return ReportSender.handle((ReportSender) this.target, (d0_2) this.argument);
        }
    }
}
