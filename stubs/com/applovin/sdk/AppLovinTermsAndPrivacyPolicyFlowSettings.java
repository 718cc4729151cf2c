// Stand-in for AppLovin's terms and privacy policy flow settings (not available here).
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinTermsAndPrivacyPolicyFlowSettings {
    private boolean enabled;
    private Uri privacyPolicyUri;
    private Uri termsOfServiceUri;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public Uri getPrivacyPolicyUri() { return privacyPolicyUri; }

    public void setPrivacyPolicyUri(Uri uri) { this.privacyPolicyUri = uri; }

    public Uri getTermsOfServiceUri() { return termsOfServiceUri; }

    public void setTermsOfServiceUri(Uri uri) { this.termsOfServiceUri = uri; }
}
