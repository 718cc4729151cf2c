/*
 * Compose disposable-effect result whose disposal records one interstitial view through
 * AdStats.onInterstitialShown.
 */
package app.ads3;

import androidx.compose.runtime.DisposableEffectResult;

public final class InterstitialEffect implements DisposableEffectResult {
    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        AdStats.onInterstitialShown();
    }
}
