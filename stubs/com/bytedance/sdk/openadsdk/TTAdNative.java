// Stand-in for the Pangle (ByteDance) openadsdk TTAdNative: loadRewardVideoAd and its listener.
// A load calls the listener back at once; a test makes it fail by setting loadErrorCode, and reads the last slot.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    /** 0: loads succeed; otherwise each load fails with this code. */
    public static int loadErrorCode = 0;
    public static AdSlot lastSlot;

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        lastSlot = adSlot;
        if (loadErrorCode != 0) {
            listener.onError(loadErrorCode, "load failed");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        listener.onRewardVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
