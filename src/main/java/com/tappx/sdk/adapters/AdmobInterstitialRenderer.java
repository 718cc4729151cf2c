/*
 * Loads a Tappx interstitial for Google's mediation framework and shows it when the framework
 * calls showAd. loadInterstitial validates the "parameter" server value and parses it into an app
 * key and request settings. It then destroys any previous interstitial and starts a load whose
 * events go to an i1iL1ILlll1lL_2 built with this renderer and the load callback. Failures before
 * loading go straight to that callback with code 1, and mapError exposes the same Tappx-to-AdMob
 * mapping the banner renderer uses. finalize destroys the interstitial when the renderer is
 * reclaimed.
 */
package com.tappx.sdk.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.applinks.i1iL1ILlll1lL_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.tappx.internal.ServerParameterParser;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;

import java.util.Locale;

public class AdmobInterstitialRenderer implements MediationInterstitialAd {

    private static final int ERROR_CODE_INVALID_SERVER_PARAMETER = 1;
    private static final int ERROR_CODE_NO_FILL = 2;
    private static final int ERROR_CODE_NETWORK_ERROR = 3;
    private static final int ERROR_UNDEFINED = 4;
    private static final int ERROR_PLAYBACK_ERROR = 5;

    private static final String DOMAIN = "com.tappx.mediation.google";
    private static final String SERVER_PARAMETER = "parameter";

    @NonNull
    private AdError getError(TappxAdError error) {
        AdError result;
        switch (error) {
            case NO_FILL:
                result = new AdError(ERROR_CODE_NO_FILL, "No Fill", DOMAIN);
                break;
            case NETWORK_ERROR:
                result = new AdError(ERROR_CODE_NETWORK_ERROR, "Network error", DOMAIN);
                break;
            default:
                result =
                        new AdError(
                                ERROR_UNDEFINED, error.toString().toLowerCase(Locale.US), DOMAIN);
        }
        return result;
    }

    // Lets listeners outside this class translate a Tappx error into an AdMob error.
    public static AdError mapError(AdmobInterstitialRenderer renderer, TappxAdError error) {
        return renderer.getError(error);
    }

    private TappxInterstitial interstitial;

    /**
     * Destroying before nulling releases the previous Tappx ad on reload or finalize; a second
     * call finds null and does nothing.
     */
    private void checkDestroyCurrentAd() {
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = null;
    }

    @Override
    public void showAd(@NonNull Context context) {
        if (interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        checkDestroyCurrentAd();
    }

    public void loadInterstitial(
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    mediationAdLoadCallback) {

        String serverParam =
                mediationInterstitialAdConfiguration
                        .getServerParameters()
                        .getString(SERVER_PARAMETER);

        // A missing or empty value fails with code 1 before anything is created.
        if (serverParam == null || serverParam.isEmpty()) {
            mediationAdLoadCallback.onFailure(
                    new AdError(
                            ERROR_CODE_INVALID_SERVER_PARAMETER,
                            "Invalid server parameter",
                            DOMAIN));
            return;
        }
        AdRequest request = new AdRequest();
        // parse writes extra settings into request and returns the app key, which must be
        // non-empty for the load to go on.
        String appKey = new ServerParameterParser().parse(serverParam, request);
        if (appKey == null || appKey.isEmpty()) {
            mediationAdLoadCallback.onFailure(
                    new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN));
            return;
        }

        // Placed after validation, so a rejected load keeps the earlier interstitial.
        checkDestroyCurrentAd();

        // Built with the configuration's context, which is the context later used for showing.
        interstitial = new TappxInterstitial(mediationInterstitialAdConfiguration.getContext(), appKey);
        interstitial.setListener(new i1iL1ILlll1lL_2(this, mediationAdLoadCallback));
        interstitial.loadAd(request);
    }
}
