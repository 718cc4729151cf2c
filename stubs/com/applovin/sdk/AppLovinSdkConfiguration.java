// Stand-in for AppLovin's AppLovinSdkConfiguration (not available here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
