package b3;

import com.google.android.gms.internal.ads.yb;

/** Stand-in for the ads SDK's reward listener: told when the user has earned the reward. */
public interface m_2 {
    void e(yb rewardItem);
}
