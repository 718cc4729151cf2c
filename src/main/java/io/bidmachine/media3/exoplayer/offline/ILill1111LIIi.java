/*
 * Runnable that casts its one object slot according to the selector and forwards it to a static
 * helper.
 */
package io.bidmachine.media3.exoplayer.offline;

public final class ILill1111LIIi implements Runnable {
    public final int I11iLlLIiIi1l;
    public final Object IliiL1LliI1i;

    public ILill1111LIIi(Object obj, int i) {
        this.I11iLlLIiIi1l = i;
        this.IliiL1LliI1i = obj;
    }

    @Override
    public final void run() {
        // Selector 0 expects a DownloadService.ForegroundNotificationUpdater. Every other value
        // expects a DownloadHelper, so a wrong pairing throws ClassCastException.
        switch (this.I11iLlLIiIi1l) {
            case 0:
                DownloadService.ForegroundNotificationUpdater.i1lLLiILI((DownloadService.ForegroundNotificationUpdater) this.IliiL1LliI1i);
                return;
            default:
                DownloadHelper.IIILLlIi1IilI((DownloadHelper) this.IliiL1LliI1i);
                return;
        }
    }
}
