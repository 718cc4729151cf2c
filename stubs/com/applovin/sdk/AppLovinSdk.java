// Stand-in for the AppLovin SDK entry point (not available here): keeps the settings the app sets;
// initialisation contacts nothing and reports done at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    public String getMediationProvider() { return mediationProvider; }

    public void setMediationProvider(String provider) { this.mediationProvider = provider; }

    public String getUserIdentifier() { return userIdentifier; }

    public void setUserIdentifier(String userIdentifier) { this.userIdentifier = userIdentifier; }
}
