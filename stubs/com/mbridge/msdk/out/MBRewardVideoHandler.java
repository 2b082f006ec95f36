/*
 * Maps the shared hooks to the reward video listener; a show here fires all events at once, click
 * included, and always a complete-view reward.
 */
package com.mbridge.msdk.out;

import android.content.Context;

/** Stand-in for Mintegral's reward video handler (see FullScreenHandler). */
public class MBRewardVideoHandler extends FullScreenHandler {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public String getCreativeIdWithUnitId() {
        return ids.getUnitId() + "_" + getRequestId();
    }

    @Override
    protected void loadSucceeded() {
        if (listener != null) {
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        }
    }

    @Override
    protected void loadFailed(String message) {
        if (listener != null) {
            listener.onVideoLoadFail(ids, message);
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
            listener.onVideoAdClicked(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        }
    }
}
