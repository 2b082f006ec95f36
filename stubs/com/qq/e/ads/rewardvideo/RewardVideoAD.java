// Stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD (Tencent GDT SDK).
package com.qq.e.ads.rewardvideo;

import java.util.HashMap;
import java.util.Map;

/**
 * getRewardAdType always gives 0 and getExts an empty map.
 */
public class RewardVideoAD {
    private int rewardAdType;
    private final Map<String, Object> exts = new HashMap<>();

    public int getRewardAdType() {
        return rewardAdType;
    }

    public Map<String, Object> getExts() {
        return exts;
    }

    public static class ADListenerAdapter {
    }
}
