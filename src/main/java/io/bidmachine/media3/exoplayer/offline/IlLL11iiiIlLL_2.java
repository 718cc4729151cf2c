/*
 * One adapter serves two callback interfaces, and each method casts the shared slot to the class
 * that owns its callback. An instance therefore works only for the callback whose target class it
 * wraps; the other method would fail its cast.
 */
package io.bidmachine.media3.exoplayer.offline;

import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher;

public final class IlLL11iiiIlLL_2 implements RequirementsWatcher.Listener, CacheWriter.ProgressListener {
    public final Object i1lLLiILI;

    public IlLL11iiiIlLL_2(Object obj) {
        this.i1lLLiILI = obj;
    }

    @Override
    public void onProgress(long j, long j2, long j3) {
        ProgressiveDownloader.i1lLLiILI((ProgressiveDownloader) this.i1lLLiILI, j, j2, j3);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        DownloadManager.i1iL1ILlll1lL((DownloadManager) this.i1lLLiILI, requirementsWatcher, i);
    }
}
