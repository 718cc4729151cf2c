package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity;
import com.melnelia.faircolor.cache.db.entity.ColorProgressEntity;
import com.moloco.sdk.internal.db.b_2;

/**
 * Insert adapter for one of three tables, chosen by kind. c() returns the SQL and e() binds one
 * entity to it. Bind indices start at 1 and must follow the column order in the SQL string
 * exactly.
 */
public final class CacheInsertAdapter extends EntityInsertionAdapter {
    // Target table: 0 = ColorAttributeEntity, 1 = ColorProgressEntity, otherwise AdCap.
    public final int kind;

    public CacheInsertAdapter(RoomDatabase roomDatabase, int i) {
        this.kind = i;
        super(roomDatabase);
    }

    @Override
    public final String c() {
        switch (this.kind) {
            case 0:
                // OR REPLACE overwrites a row that clashes on a unique key, so inserting an
                // existing row acts as an update.
                return "INSERT OR REPLACE INTO `ColorAttributeEntity` (`paintId`,`lastModified`,`totalDuration`,`progress`,`finished`,`rewardAd`,`receivedGift`,`waterMark`,`hadPlay`,`strengthenAdProgress`,`strengthenAdShowed`,`other`,`unlock`,`repair`,`colorTotal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `ColorProgressEntity` (`paintId`,`lastModified`,`finished`,`colorJson`) VALUES (?,?,?,?)";
            default:
                // Fields a to e of the entity bind to these five columns in order.
                return "INSERT OR REPLACE INTO `AdCap` (`placementId`,`dayAdsShown`,`dayStartUtcMillis`,`hourAdsShown`,`hourStartUtcMillis`) VALUES (?,?,?,?,?)";
        }
    }

    @Override
    public final void e(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                ColorAttributeEntity colorAttributeEntity = (ColorAttributeEntity) obj;
                supportSQLiteStatement.e(1, colorAttributeEntity.getPaintId());
                supportSQLiteStatement.j(2, colorAttributeEntity.getLastModified());
                supportSQLiteStatement.j(3, colorAttributeEntity.getTotalDuration());
                supportSQLiteStatement.j(4, colorAttributeEntity.getProgress());
                // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
                supportSQLiteStatement.j(5, colorAttributeEntity.getFinished() ? 1L : 0L);
                supportSQLiteStatement.j(6, colorAttributeEntity.getRewardAd() ? 1L : 0L);
                supportSQLiteStatement.j(7, colorAttributeEntity.getReceivedGift() ? 1L : 0L);
                supportSQLiteStatement.j(8, colorAttributeEntity.getWaterMark() ? 1L : 0L);
                supportSQLiteStatement.j(9, colorAttributeEntity.getHadPlay() ? 1L : 0L);
                supportSQLiteStatement.j(10, colorAttributeEntity.getStrengthenAdProgress());
                supportSQLiteStatement.j(11, colorAttributeEntity.getStrengthenAdShowed() ? 1L : 0L);
                supportSQLiteStatement.e(12, colorAttributeEntity.getOther());
                supportSQLiteStatement.j(13, colorAttributeEntity.getUnlock() ? 1L : 0L);
                supportSQLiteStatement.j(14, colorAttributeEntity.getRepair() ? 1L : 0L);
                supportSQLiteStatement.j(15, colorAttributeEntity.getColorTotal());
                return;
            case 1:
                ColorProgressEntity colorProgressEntity = (ColorProgressEntity) obj;
                supportSQLiteStatement.e(1, colorProgressEntity.getPaintId());
                supportSQLiteStatement.j(2, colorProgressEntity.getLastModified());
                supportSQLiteStatement.j(3, colorProgressEntity.getFinished() ? 1L : 0L);
                supportSQLiteStatement.e(4, colorProgressEntity.getColorJson());
                return;
            default:
                b_2 adCap = (b_2) obj;
                String str = adCap.a;
                // placementId and the two start times may be null and are bound as SQL NULL. The
                // counts b and d are always bound.
                if (str == null) {
                    supportSQLiteStatement.m(1);
                } else {
                    supportSQLiteStatement.e(1, str);
                }
                supportSQLiteStatement.j(2, adCap.b);
                Long l = adCap.c;
                if (l == null) {
                    supportSQLiteStatement.m(3);
                } else {
                    supportSQLiteStatement.j(3, l.longValue());
                }
                supportSQLiteStatement.j(4, adCap.d);
                Long l2 = adCap.e;
                if (l2 == null) {
                    supportSQLiteStatement.m(5);
                    return;
                } else {
                    supportSQLiteStatement.j(5, l2.longValue());
                    return;
                }
        }
    }
}
