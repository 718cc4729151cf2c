/*
 * Runs a named HandlerThread. Its looper preparation defers to the superclass for every mode
 * value, and the handler field is left for callers to assign.
 */
package com.dravavo.dns;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkerThread extends HandlerThread {
    public static final int DEFAULT_PRIORITY;
    public Handler handler;
    public final int mode;

    static {
        DEFAULT_PRIORITY = 0;
    }

    public WorkerThread(String str, int i) {
        super(str);
        this.mode = i;
    }

    @Override
    public final void onLooperPrepared() {
        // Both branches call the same superclass hook, so mode does not change behaviour here.
        switch (this.mode) {
            case 0:
                super.onLooperPrepared();
                return;
            default:
                super.onLooperPrepared();
                return;
        }
    }
}
