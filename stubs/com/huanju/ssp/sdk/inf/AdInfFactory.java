// Stand-in for the huanju SSP com.huanju.ssp.sdk.inf.AdInfFactory: the members NuBiYaAdImpl calls.
package com.huanju.ssp.sdk.inf;

import android.app.Activity;

public class AdInfFactory {
    private static final AdInfFactory INSTANCE = new AdInfFactory();
    private final AdManager adManager = new AdManager();
    private final Object adUtils = new Object();

    public static AdInfFactory getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, String appId, boolean debug) {
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public Object getAdUtils() {
        return adUtils;
    }

    public RewardVideoAd createRewardVideoAd(Activity activity, String posId) {
        return new RewardVideoAd();
    }
}
