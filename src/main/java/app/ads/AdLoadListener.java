/*
 * Reports a load's outcome: an ad instance on success, an error object on failure.
 */
package app.ads;

import app.ids.AdError2;
import app.ids.AdInstance;

public interface AdLoadListener {
    void onFailure(AdError2 ad);
    void onSuccess(AdInstance ad);
}
