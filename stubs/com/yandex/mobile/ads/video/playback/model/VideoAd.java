// Stand-in for com.yandex.mobile.ads.video.playback.model.VideoAd (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.video.playback.model;

public class VideoAd {
    private String info;
    private MediaFile mediaFile;

    public String getInfo() {
        return info;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }
}
