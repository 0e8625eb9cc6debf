package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.yb;

/** Stand-in for the ads SDK's reward listener: told when the user has earned the reward. */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(yb rewardItem);
}
