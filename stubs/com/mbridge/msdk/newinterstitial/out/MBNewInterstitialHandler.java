/*
 * Maps the shared load and show hooks to this listener; one show here fires all events at once,
 * click included, unlike Mintegral, where they follow the user.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.FullScreenHandler;
import com.mbridge.msdk.out.RewardInfo;

/** Stand-in for Mintegral's new interstitial handler (see FullScreenHandler). */
public class MBNewInterstitialHandler extends FullScreenHandler {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadSucceeded() {
        if (listener != null) {
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        }
    }

    @Override
    protected void loadFailed(String message) {
        if (listener != null) {
            listener.onResourceLoadFail(ids, message);
        }
    }

    @Override
    protected void showFailed(String message) {
        if (listener != null) {
            listener.onShowFail(ids, message);
        }
    }

    @Override
    protected void played() {
        if (listener != null) {
            listener.onAdShow(ids);
            listener.onAdClicked(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdCloseWithNIReward(ids, new RewardInfo(true));
            listener.onAdClose(ids, new RewardInfo(true));
        }
    }
}
