// Stand-in for com.yandex.mobile.ads.common.VideoController (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.common;

public class VideoController {
    private VideoEventListener listener;

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        listener = videoEventListener;
    }
}
