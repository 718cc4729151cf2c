// Stand-in for Amazon APS's DTBAdRequest (not available here): no bid can be fetched, so every
// request answers onFailure (on the main looper) and the caller falls back to a plain MAX load.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private List<DTBAdSize> sizes;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid for " + sizes)));
    }
}
