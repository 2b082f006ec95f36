// Stand-in for com.yandex.mobile.ads.video.playback.model.MediaFile (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.video.playback.model;

public class MediaFile {
    private String url;

    public String getUrl() {
        return url;
    }
}
