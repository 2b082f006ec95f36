// Stand-in for com.five_corp.ad.FiveAdInterface (FiveAd SDK).
package com.five_corp.ad;

public interface FiveAdInterface {
    CreativeType getCreativeType();

    FiveAdListener getListener();

    String getFiveAdTag();

    String getSlotId();

    String getAdParameter();

    void setViewEventListener(FiveAdViewEventListener listener);

    void setLoadListener(FiveAdLoadListener listener);

    void setListener(FiveAdListener listener);
}
