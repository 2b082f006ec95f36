package com.mbridge.msdk.out;

import android.content.Context;

/** Stand-in for Mintegral's reward video handler that loads the ad a bid payload won. */
public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String payload) {
        startLoad(payload);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid() {
        startShow();
    }
}
