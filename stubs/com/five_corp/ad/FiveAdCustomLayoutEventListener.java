// Stand-in for com.five_corp.ad.FiveAdCustomLayoutEventListener (FiveAd SDK).
package com.five_corp.ad;

public interface FiveAdCustomLayoutEventListener {
    void onImpression(FiveAdCustomLayout layout);

    void onPlay(FiveAdCustomLayout layout);

    void onPause(FiveAdCustomLayout layout);

    void onClick(FiveAdCustomLayout layout);

    void onViewThrough(FiveAdCustomLayout layout);

    void onRemove(FiveAdCustomLayout layout);

    void onViewError(FiveAdCustomLayout layout, FiveAdErrorCode errorCode);
}
