package com.tappx.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Holds a map of pending entries, a main-thread handler and an optional listener.
 */
public final class RequestState {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread builds this.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HashMap pending = new HashMap<>();

    public RequestState() {
    }

    public RequestListener callback;
}
