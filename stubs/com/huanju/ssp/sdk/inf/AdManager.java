// Stand-in for the huanju SSP ad manager that AdInfFactory.getAdManager() returns (the caller never
// names its type; "AdManager" is this stand-in's choice). A request calls the listener back at once:
// the ad becomes ready, or, when a test sets loadErrorCode, onError gets that code.
package com.huanju.ssp.sdk.inf;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class AdManager {
    /** 0: requests succeed; otherwise each request fails with this code. */
    public static int loadErrorCode = 0;

    public void reqRewardVideoAd(RewardVideoAd ad, int orientation, TTAdNative.RewardVideoAdListener listener) {
        if (loadErrorCode != 0) {
            listener.onError(loadErrorCode, "request failed");
            return;
        }
        ad.ready = true;
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }
}
