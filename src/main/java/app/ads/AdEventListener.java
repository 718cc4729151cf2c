/*
 * Callbacks for one ad's lifecycle: load success or failure, open, impression, click, video
 * completion, close and error.
 */
package app.ads;

import app.ids.AdInstance;

public interface AdEventListener {
    void onAdClicked(AdInstance ad);
    void onAdClosed(AdInstance ad);
    void onAdError(AdInstance ad);
    void onAdFailedToLoad(AdInstance ad);
    void onAdLoaded(AdInstance ad);
    void onAdOpen(AdInstance ad);
    void onImpressionFired(AdInstance ad);
    void onVideoCompleted(AdInstance ad);
}
