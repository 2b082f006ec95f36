// Stand-in for com.five_corp.ad.FiveAdCustomLayout (FiveAd SDK).
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

// loadAdAsync answers through the load listener on the main looper (an error before
// FiveAd.initialize); once loaded, reaching the window is the impression and play, a tap the click.
public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private String advertiserName;
    private CreativeType creativeType;
    private FiveAdListener listener;
    private FiveAdLoadListener loadListener;
    private FiveAdViewEventListener viewEventListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean loaded;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
        this.slotId = slotId;
        setOnClickListener(v -> {
            if (loaded && eventListener != null) {
                eventListener.onClick(this);
            }
        });
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        eventListener = listener;
    }

    public void loadAdAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) {
                return;
            }
            if (FiveAd.getSingleton() == null) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.INTERNAL_ERROR);
            } else if (FiveAd.failLoads) {
                loadListener.onFiveAdLoadError(this, FiveAdErrorCode.NO_AD);
            } else {
                loaded = true;
                advertiserName = "Five " + slotId;
                loadListener.onFiveAdLoad(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reaching a window counts here as both impression and play, unlike the FiveAd SDK, which
        // reports them once the ad is actually shown and playing.
        if (loaded && eventListener != null) {
            eventListener.onImpression(this);
            eventListener.onPlay(this);
        }
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    /**
     * Always null here, since creativeType is never set, unlike the FiveAd SDK, which gives the
     * loaded ad's creative type.
     */
    public CreativeType getCreativeType() {
        return creativeType;
    }

    public FiveAdListener getListener() {
        return listener;
    }

    public String getFiveAdTag() {
        return null;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAdParameter() {
        return null;
    }

    public void setViewEventListener(FiveAdViewEventListener listener) {
        viewEventListener = listener;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }
}
