package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

/** Stand-in for Mintegral's new interstitial handler that loads the ad a bid payload won. */
public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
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
