/*
 * Loads a Tappx banner for Google's mediation framework and exposes it as the mediation banner
 * view. loadBanner reads the "parameter" server value and parses it into an app key and request
 * settings. It then replaces any previous banner and starts a load whose events go to a
 * BannerEventListener given this renderer and the load callback. Load errors return to the
 * framework as AdError values in this adapter's domain, and mapError lets that listener convert
 * Tappx errors the same way. getView returns the current banner, which is null until a loadBanner
 * call gets past its checks.
 */
package com.tappx.sdk.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.tappx.internal.AdSizeConverter;
import com.tappx.internal.ServerParameterParser;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;

import listeners.BannerEventListener;

import java.util.Locale;

public class AdmobBannerRenderer implements MediationBannerAd {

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
    public static AdError mapError(AdmobBannerRenderer renderer, TappxAdError error) {
        return renderer.getError(error);
    }

    private TappxBanner banner;

    /**
     * Destroys the old banner before the field is replaced, so repeated loads do not leave a live
     * ad behind.
     */
    private void checkDestroyCurrentAd() {
        if (banner != null) {
            banner.destroy();
        }
        banner = null;
    }

    @Override
    @NonNull
    public View getView() {
        return banner;
    }

    public void loadBanner(
            MediationBannerAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback) {

        String serverParam = adConfiguration.getServerParameters().getString(SERVER_PARAMETER);
        // A missing or empty value fails with code 1 before anything is parsed or created.
        if (serverParam == null || serverParam.isEmpty()) {
            adLoadCallback.onFailure(
                    new AdError(
                            ERROR_CODE_INVALID_SERVER_PARAMETER,
                            "Invalid server parameter",
                            DOMAIN));
            return;
        }
        AdRequest request = new AdRequest();
        // The parser fills request as a side effect and returns the app key; a null or empty key
        // also fails with code 1.
        String appKey = new ServerParameterParser().parse(serverParam, request);
        if (appKey == null || appKey.isEmpty()) {
            adLoadCallback.onFailure(
                    new AdError(ERROR_CODE_INVALID_SERVER_PARAMETER, "Missing App key", DOMAIN));
            return;
        }

        // Runs only after both checks pass, so a rejected load leaves any earlier banner in place.
        checkDestroyCurrentAd();

        banner = new TappxBanner(adConfiguration.getContext(), appKey);
        // The mediation ad size is converted to a Tappx size before the load starts.
        banner.setAdSize(new AdSizeConverter().convert(adConfiguration.getAdSize()));
        banner.setListener(new BannerEventListener(this, adLoadCallback, 1));
        banner.loadAd(request);
    }
}
