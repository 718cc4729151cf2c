// Stand-in for Amazon APS's DTBAdCallback (not available here).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);
    void onSuccess(DTBAdResponse response);
}
