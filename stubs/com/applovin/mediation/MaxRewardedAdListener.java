// Stand-in for AppLovin MAX's com.applovin.mediation.MaxRewardedAdListener, with the video start and
// complete callbacks AppLovinAdImpl implements (it reports success from onRewardedVideoCompleted).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
