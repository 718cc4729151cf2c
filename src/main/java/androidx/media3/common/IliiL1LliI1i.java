/*
 * Holds one long and a mode and exposes them through several callbacks: position suppliers for
 * three SimpleBasePlayer variants, sample eviction tests for two bandwidth statistics, and a
 * function over an SQLiteDatabase. get and shouldEvictSample choose their static helper by mode,
 * while apply ignores the mode and pairs the long with a value read from the database.
 */
package androidx.media3.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class IliiL1LliI1i implements SimpleBasePlayer.PositionSupplier, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, com.google.android.exoplayer2.SimpleBasePlayer.PositionSupplier, iIi1iIIi.II1IlLi1iL_2, io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier, io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final int I11iLlLIiIi1l;
    public final long IliiL1LliI1i;

    public IliiL1LliI1i(long j, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = j;
    }

    @Override // androidx.media3.common.SimpleBasePlayer.PositionSupplier
    public long get() {
        // Mode 0 uses this package's helper and 2 the second package's; every other mode, 1
        // included, falls to the third variant, so an instance built for eviction still answers
        // get.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                return SimpleBasePlayer.PositionSupplier.i1iL1ILlll1lL(this.IliiL1LliI1i);
            case 2:
                return com.google.android.exoplayer2.SimpleBasePlayer.PositionSupplier.iilLiILi(this.IliiL1LliI1i);
            default:
                return io.bidmachine.media3.common.SimpleBasePlayer.PositionSupplier.II1IlLi1iL(this.IliiL1LliI1i);
        }
    }

    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public boolean shouldEvictSample(Deque deque) {
        // Mode 1 uses this library's statistic; every other mode, 0 and 2 included, uses the
        // same-named statistic in the other package, passing the held long with the sample deque.
        switch (this.I11iLlLIiIi1l) {
            case 1:
                return SlidingWeightedAverageBandwidthStatistic.i1iL1ILlll1lL(this.IliiL1LliI1i, deque);
            default:
                return io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.i1iL1ILlll1lL(this.IliiL1LliI1i, deque);
        }
    }

    // Reads the last metrics upload time and pairs it with the stored value.
    @Override // androidx.media3.common.iIi1iIIi.II1IlLi1iL_2
    public Object apply(Object obj) {
        long j = this.IliiL1LliI1i;
        // LIMIT 1 means only the first row is read, and the empty argument array means the query
        // has no bound parameters.
        Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            Cursor cursor = rawQuery;
            cursor.moveToNext();
            long lastUploadMs = cursor.getLong(0);
            // The queried time is passed first and the held long second.
            return new I111IL111.ILill1111LIIi(lastUploadMs, j);
        } finally {
            // Closing in finally releases the cursor even when moveToNext or getLong throws,
            // before the exception leaves apply.
            rawQuery.close();
        }
    }
}
