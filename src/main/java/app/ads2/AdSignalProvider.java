/*
 * Obtains an ad signal for a placement through the Google Mobile Ads QueryInfo API. getSignal
 * wraps the caller's callback, the signals store and the error holder into one listener, hands it
 * with the placement id to a SignalCallback, and generates query info in a format chosen from the
 * ad type; the variant without a placement makes no query.
 */
package app.ads2;

import android.content.Context;

import app.adformat.AdType;
import app.scar.ResetHelper;
import app.signals.SignalsStore;

import com.android.billingclient.api.i0_2;
import com.facebook.applinks.b_2;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.moloco.sdk.internal.db.e;

public final class AdSignalProvider extends ResetHelper {
   public SignalsStore signalsStore;

   @Override
   public void getSignal(Context context, String placementId, AdType adType, i0_2 callback, e errorHolder) {
      AdRequest request = new AdRequest.Builder().build();
      SignalsStore store = this.signalsStore;
      b_2 listener = new b_2(callback, store, errorHolder, 7);
      SignalCallback signalCallback = new SignalCallback(0);
      signalCallback.placementId = placementId;
      signalCallback.listener = listener;
      // Ordinal 0 maps to interstitial and 1 to rewarded, while ordinal 2 also yields banner, the
      // same as the fallback.
      int ordinal = adType.ordinal();
      // Any ad type past the known ones falls back to banner.
      QueryInfo.generate(context,
            ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? AdFormat.BANNER : AdFormat.BANNER : AdFormat.REWARDED
            : AdFormat.INTERSTITIAL, request, signalCallback);
   }

   @Override
   public void getSignalWithoutPlacement(Context context, AdType adType, i0_2 callback, e errorHolder) {
      // No query is made on this path, and the message is stored before the callback runs.
      errorHolder.c = "Operation Not supported: GMA v2000 - SCAR signal retrieval without a placementId not relevant.";
      callback.q();
   }
}
