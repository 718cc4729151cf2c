package android.support.v4.media;

import mediabrowser.ConnectionCallback;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

public final class IlLL11iiiIlLL_2 {
    public static final int i1iL1ILlll1lL;
    public final IIILLlIi1IilI_2 i1lLLiILI;

    static {
        // Fixed at zero when the class loads and never changed afterwards.
        i1iL1ILlll1lL = 0;
        // The result of the logging check is not kept
        Log.isLoggable("MediaBrowserCompat", 3);
    }

    /**
     * Create a new media browser.
     */
    public IlLL11iiiIlLL_2(Context context, ComponentName serviceComponent,
            ConnectionCallback callback) {
        // All three arguments go straight to the wrapped object; this class keeps nothing else.
        i1lLLiILI = new IIILLlIi1IilI_2(context, serviceComponent, callback);
    }
}
