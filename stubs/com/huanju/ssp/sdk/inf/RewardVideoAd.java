// Stand-in for the huanju SSP com.huanju.ssp.sdk.inf.RewardVideoAd: showing a ready ad plays it to
// its end at once (onAdShow, onVideoComplete, onAdClose).
package com.huanju.ssp.sdk.inf;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAd {
    boolean ready;
    private TTRewardVideoAd.RewardAdInteractionListener listener;

    public void setmRewardName(String name) {
    }

    public void setmRewardAmount(int amount) {
    }

    public void setmUserID(String userId) {
    }

    public void setmOrientation(int orientation) {
    }

    public boolean isVideoReady() {
        return ready;
    }

    public void setRewardAdInteractionListener(TTRewardVideoAd.RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (!ready || listener == null) {
            return;
        }
        ready = false;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }
}
