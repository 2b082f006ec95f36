/*
 * Lacks Mintegral's reward name and amount.
 */
package com.mbridge.msdk.out;

/** Stand-in for Mintegral's RewardInfo. */
public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
