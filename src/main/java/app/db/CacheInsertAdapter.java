/*
 * Gives Room the INSERT OR REPLACE SQL and the row binding for one of three tables, picked by
 * kind: ColorAttributeEntity, ColorProgressEntity or AdCap. createQuery and bind must agree, since
 * bind fills placeholders from 1 upward in the order of the column list. The readers in
 * CacheCallable and ColorProgressQuery map the same columns back into entities. The DAOs create
 * kinds 0 and 1; the AdCap write in CacheCallable kind 5 casts whatever adapter its target holds.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity;
import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity;
import com.moloco.sdk.internal.db.b_2;

public final class CacheInsertAdapter extends EntityInsertionAdapter {
    // Target table: 0 = ColorAttributeEntity, 1 = ColorProgressEntity, otherwise AdCap.
    public final int kind;

    public CacheInsertAdapter(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `ColorAttributeEntity` (`paintId`,`lastModified`,`totalDuration`,`progress`,`finished`,`rewardAd`,`receivedGift`,`waterMark`,`hadPlay`,`strengthenAdProgress`,`strengthenAdShowed`,`other`,`unlock`,`repair`,`colorTotal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `ColorProgressEntity` (`paintId`,`lastModified`,`finished`,`colorJson`) VALUES (?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `AdCap` (`placementId`,`dayAdsShown`,`dayStartUtcMillis`,`hourAdsShown`,`hourStartUtcMillis`) VALUES (?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                ColorAttributeEntity colorAttributeEntity = (ColorAttributeEntity) obj;
                supportSQLiteStatement.bindString(1, colorAttributeEntity.getPaintId());
                supportSQLiteStatement.bindLong(2, colorAttributeEntity.getLastModified());
                supportSQLiteStatement.bindLong(3, colorAttributeEntity.getTotalDuration());
                supportSQLiteStatement.bindLong(4, colorAttributeEntity.getProgress());
                supportSQLiteStatement.bindLong(5, colorAttributeEntity.getFinished() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, colorAttributeEntity.getRewardAd() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, colorAttributeEntity.getReceivedGift() ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, colorAttributeEntity.getWaterMark() ? 1L : 0L);
                supportSQLiteStatement.bindLong(9, colorAttributeEntity.getHadPlay() ? 1L : 0L);
                supportSQLiteStatement.bindLong(10, colorAttributeEntity.getStrengthenAdProgress());
                supportSQLiteStatement.bindLong(11, colorAttributeEntity.getStrengthenAdShowed() ? 1L : 0L);
                // other goes straight to bindString, while the AdCap strings below pass a null
                // check first.
                supportSQLiteStatement.bindString(12, colorAttributeEntity.getOther());
                supportSQLiteStatement.bindLong(13, colorAttributeEntity.getUnlock() ? 1L : 0L);
                supportSQLiteStatement.bindLong(14, colorAttributeEntity.getRepair() ? 1L : 0L);
                supportSQLiteStatement.bindLong(15, colorAttributeEntity.getColorTotal());
                return;
            case 1:
                ColorProgressEntity colorProgressEntity = (ColorProgressEntity) obj;
                supportSQLiteStatement.bindString(1, colorProgressEntity.getPaintId());
                supportSQLiteStatement.bindLong(2, colorProgressEntity.getLastModified());
                supportSQLiteStatement.bindLong(3, colorProgressEntity.getFinished() ? 1L : 0L);
                supportSQLiteStatement.bindString(4, colorProgressEntity.getColorJson());
                return;
            default:
                b_2 adCap = (b_2) obj;
                // AdCap's nullable fields, the placement id and both start times, bind as SQL NULL
                // when null; for example c null and e 5000 store NULL in dayStartUtcMillis and
                // 5000 in hourStartUtcMillis.
                String str = adCap.a;
                if (str == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, str);
                }
                supportSQLiteStatement.bindLong(2, adCap.b);
                Long l = adCap.c;
                if (l == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, l.longValue());
                }
                supportSQLiteStatement.bindLong(4, adCap.d);
                Long l2 = adCap.e;
                if (l2 == null) {
                    supportSQLiteStatement.bindNull(5);
                    return;
                } else {
                    supportSQLiteStatement.bindLong(5, l2.longValue());
                    return;
                }
        }
    }
}
