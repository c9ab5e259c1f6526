// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings: setVerboseLogging only.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean on) {
    }
}
