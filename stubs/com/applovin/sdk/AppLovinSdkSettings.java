// Stand-in for AppLovin's AppLovinSdkSettings (not available here): holds the values the app sets.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;
    private final AppLovinTermsAndPrivacyPolicyFlowSettings termsFlow = new AppLovinTermsAndPrivacyPolicyFlowSettings();

    public boolean isMuted() { return muted; }

    public void setMuted(boolean muted) { this.muted = muted; }

    public AppLovinTermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() { return termsFlow; }
}
